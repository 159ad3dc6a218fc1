/*
 * Lets PneumaticCraft pressure tubes open and close their sides through the connection overlay,
 * and only responds to items in the wrench tag. The view lists all six sides as usable and draws
 * each one as BLOCKED when closed, CONNECTED when connected, and DISCONNECTED otherwise. On the
 * server, use toggles the selected side: reopening a closed side also reopens the facing side of a
 * neighbouring tube, while closing a connected side closes the neighbour's facing side only when
 * shouldCloseNeighbour holds. A side that is neither closed nor connected is left as it is.
 */
package com.dorririo.universal_connection_overlay.mixin.compat.pneumaticcraft;

import com.dorririo.universal_connection_overlay.api.ConnectionOverlayQuery;
import com.dorririo.universal_connection_overlay.api.ConnectionOverlaySide;
import com.dorririo.universal_connection_overlay.api.ConnectionOverlayUseContext;
import com.dorririo.universal_connection_overlay.api.ConnectionOverlayUseResult;
import com.dorririo.universal_connection_overlay.api.ConnectionOverlayView;
import com.dorririo.universal_connection_overlay.api.ConnectionOverlayVisual;
import com.dorririo.universal_connection_overlay.api.IConnectionOverlayTarget;

import java.util.EnumMap;

import me.desht.pneumaticcraft.common.block.entity.tube.PressureTubeBlockEntity;

import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.common.Tags;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;

@Pseudo
@Mixin(PressureTubeBlockEntity.class)
abstract class PressureTubeBlockEntityMixin implements IConnectionOverlayTarget {
    @Override
    @Nullable
    public ConnectionOverlayView getConnectionOverlayView(ConnectionOverlayQuery query) {
        PressureTubeBlockEntity tube = (PressureTubeBlockEntity) (Object) this;
        EnumMap<Direction, ConnectionOverlaySide> sides = new EnumMap<>(Direction.class);

        for (Direction side : Direction.values()) {
            // Connectable is always true, so every side is offered, even one with nothing
            // attached.
            sides.put(side, new ConnectionOverlaySide(getVisual(tube, side), true));
        }

        return new ConnectionOverlayView(stack -> stack.is(Tags.Items.TOOLS_WRENCH), sides);
    }

    @Override
    public ConnectionOverlayUseResult useConnectionOverlay(ConnectionOverlayUseContext context) {
        ConnectionOverlayQuery query = context.query();
        // The client only reports SUCCESS, and the tube state changes on the server.
        if (query.level().isClientSide()) {
            return ConnectionOverlayUseResult.consume(InteractionResult.SUCCESS);
        }

        PressureTubeBlockEntity tube = (PressureTubeBlockEntity) (Object) this;
        Direction side = context.selectedSide();
        // Reopening also clears the neighbour tube's facing side, whether or not that side was
        // closed.
        if (tube.isSideClosed(side)) {
            tube.setSideClosed(side, false);
            if (query.level().getBlockEntity(query.pos().relative(side)) instanceof PressureTubeBlockEntity neighbourTube) {
                neighbourTube.setSideClosed(side.getOpposite(), false);
            }
        } else if (tube.isSideConnected(side)) {
            BlockEntity neighbour = query.level().getBlockEntity(query.pos().relative(side));
            tube.setSideClosed(side, true);
            // For example, a neighbour with only east and west connections, closed from its west,
            // gets its east side closed too. If it also had an upward connection, it is left open.
            if (neighbour instanceof PressureTubeBlockEntity neighbourTube && shouldCloseNeighbour(neighbourTube, side)) {
                neighbourTube.setSideClosed(side.getOpposite(), true);
            }
        }

        // CONSUME is returned even when the side was neither closed nor connected and nothing
        // changed.
        return ConnectionOverlayUseResult.consume(InteractionResult.CONSUME);
    }

    private static ConnectionOverlayVisual getVisual(PressureTubeBlockEntity tube, Direction side) {
        // Closed is checked first, so a closed side is drawn as BLOCKED even if it still reports a
        // connection.
        if (tube.isSideClosed(side)) {
            return ConnectionOverlayVisual.BLOCKED;
        }

        return tube.isSideConnected(side)
                ? ConnectionOverlayVisual.CONNECTED
                : ConnectionOverlayVisual.DISCONNECTED;
    }

    // True only if the tube has connections and all of them lie on the given axis
    private static boolean shouldCloseNeighbour(PressureTubeBlockEntity tube, Direction offset) {
        boolean closeNeighbour = false;
        // For example, with the offset EAST, connections on west and east give true. Connections
        // on west and up give false as soon as up is reached.
        for (Direction side : Direction.values()) {
            if (tube.getConnectedNeighbor(side) != null) {
                if (side.getAxis() != offset.getAxis()) {
                    return false;
                }
                closeNeighbour = true;
            }
        }
        return closeNeighbour;
    }
}
