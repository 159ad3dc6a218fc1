/*
 * Makes the Pipez pipe block a connection-overlay target: for all six sides it reports whether the
 * pipe can connect and how that side is drawn, and it changes that side's link state when the
 * overlay is used. Both the view and the use path call isSamePipeNeighbour to split sides that
 * face the very same pipe block from sides that face anything else, since the two kinds follow
 * different rules. The view only responds to items that WrenchItem::isWrench accepts. Use changes
 * state only on the server and then marks the pipes dirty.
 */
package com.dorririo.universal_connection_overlay.mixin.compat.pipez;

import com.dorririo.universal_connection_overlay.api.ConnectionOverlayQuery;
import com.dorririo.universal_connection_overlay.api.ConnectionOverlaySide;
import com.dorririo.universal_connection_overlay.api.ConnectionOverlayUseContext;
import com.dorririo.universal_connection_overlay.api.ConnectionOverlayUseResult;
import com.dorririo.universal_connection_overlay.api.ConnectionOverlayView;
import com.dorririo.universal_connection_overlay.api.ConnectionOverlayVisual;
import com.dorririo.universal_connection_overlay.api.IConnectionOverlayTarget;

import de.maxhenkel.pipez.blocks.PipeBlock;
import de.maxhenkel.pipez.blocks.tileentity.PipeTileEntity;
import de.maxhenkel.pipez.items.WrenchItem;

import java.util.EnumMap;

import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;

@Pseudo
@Mixin(PipeBlock.class)
abstract class PipeBlockMixin implements IConnectionOverlayTarget {
    @Override
    @Nullable
    public ConnectionOverlayView getConnectionOverlayView(ConnectionOverlayQuery query) {
        // The cast through Object is needed because the mixin class is not statically a PipeBlock,
        // though at runtime this is the target block.
        PipeBlock pipe = (PipeBlock) (Object) this;
        EnumMap<Direction, ConnectionOverlaySide> sides = new EnumMap<>(Direction.class);

        for (Direction side : Direction.values()) {
            boolean pipeNeighbour = this.isSamePipeNeighbour(pipe, query, side);
            boolean extracting = pipe.isExtracting(query.level(), query.pos(), side);
            boolean disconnected = pipe.isDisconnected(query.level(), query.pos(), side);
            // A link between two pipes counts as disconnected if either end has disconnected it,
            // so a cut made from the neighbour's side also shows here.
            if (pipeNeighbour) {
                disconnected |= pipe.isDisconnected(query.level(), query.pos().relative(side), side.getOpposite());
            }

            boolean connectable = pipe.isAbleToConnect(query.level(), query.pos(), side);
            // The order of the checks sets precedence: an unconnectable side is UNAVAILABLE
            // whatever its flags are, and a pipe-to-pipe side never shows PULLING. On any other
            // side, extracting wins over disconnected, so a side with both flags set is drawn as
            // PULLING.
            ConnectionOverlayVisual visual = !connectable
                    ? ConnectionOverlayVisual.UNAVAILABLE
                    : pipeNeighbour
                    ? disconnected ? ConnectionOverlayVisual.DISCONNECTED : ConnectionOverlayVisual.CONNECTED
                    : extracting
                    ? ConnectionOverlayVisual.PULLING
                    : disconnected ? ConnectionOverlayVisual.DISCONNECTED : ConnectionOverlayVisual.CONNECTED;

            sides.put(side, new ConnectionOverlaySide(visual, connectable));
        }

        return new ConnectionOverlayView(WrenchItem::isWrench, sides);
    }

    @Override
    public ConnectionOverlayUseResult useConnectionOverlay(ConnectionOverlayUseContext context) {
        ConnectionOverlayQuery query = context.query();
        // The client only reports SUCCESS and changes nothing, while the server performs the
        // actual state change.
        if (query.level().isClientSide()) {
            return ConnectionOverlayUseResult.consume(InteractionResult.SUCCESS);
        }

        PipeBlock pipe = (PipeBlock) (Object) this;
        Direction side = context.selectedSide();
        // This is a pipe-to-pipe toggle. If either end is disconnected, both ends are cleared so
        // the link really rejoins. Otherwise only this end is set, which is enough because the
        // view ORs the two ends together.
        if (this.isSamePipeNeighbour(pipe, query, side)) {
            boolean disconnected = pipe.isDisconnected(query.level(), query.pos(), side)
                    || pipe.isDisconnected(query.level(), query.pos().relative(side), side.getOpposite());
            if (disconnected) {
                pipe.setDisconnected(query.level(), query.pos(), side, false);
                pipe.setDisconnected(query.level(), query.pos().relative(side), side.getOpposite(), false);
            } else {
                pipe.setDisconnected(query.level(), query.pos(), side, true);
            }
        } else if (pipe.isDisconnected(query.level(), query.pos(), side)) {
            // Cycle for non-pipe neighbours: connected -> extracting -> disconnected -> connected
            pipe.setExtracting(query.level(), query.pos(), side, false);
            pipe.setDisconnected(query.level(), query.pos(), side, false);
        } else if (pipe.isExtracting(query.level(), query.pos(), side)) {
            // From extracting, both flags are set explicitly so the side lands in the disconnected
            // state with no leftover extract flag.
            pipe.setExtracting(query.level(), query.pos(), side, false);
            pipe.setDisconnected(query.level(), query.pos(), side, true);
        } else {
            // From plain connected, the side starts extracting, and disconnected is cleared so the
            // side matches the PULLING view.
            pipe.setExtracting(query.level(), query.pos(), side, true);
            pipe.setDisconnected(query.level(), query.pos(), side, false);
        }

        // This runs after every server-side branch, including the pipe-to-pipe toggle.
        PipeTileEntity.markPipesDirty(query.level(), query.pos());
        return ConnectionOverlayUseResult.consume(InteractionResult.CONSUME);
    }

    /**
     * It compares block identity, so a neighbouring pipe of a different Pipez type counts as a
     * non-pipe side and goes through the three-state cycle instead.
     */
    private boolean isSamePipeNeighbour(PipeBlock pipe, ConnectionOverlayQuery query, Direction side) {
        return query.level().getBlockState(query.pos().relative(side)).getBlock() == pipe;
    }
}
