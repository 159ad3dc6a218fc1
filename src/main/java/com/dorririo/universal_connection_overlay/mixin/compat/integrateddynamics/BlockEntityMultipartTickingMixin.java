/*
 * Adds the connection overlay to Integrated Dynamics cable block entities.
 * getConnectionOverlayView fills one entry per direction through getSide, which marks sides
 * covered by a part as unavailable and force-disconnected sides as blocked, and otherwise reports
 * whether the cable is connected. useConnectionOverlay toggles the selected side on the server: a
 * force-disconnected side goes through reconnect, a connected side is disconnected through
 * CableHelpers, and anything else passes. Both methods do nothing for a block entity whose cable
 * is not real.
 */
package com.dorririo.universal_connection_overlay.mixin.compat.integrateddynamics;

import com.dorririo.universal_connection_overlay.api.ConnectionOverlayQuery;
import com.dorririo.universal_connection_overlay.api.ConnectionOverlaySide;
import com.dorririo.universal_connection_overlay.api.ConnectionOverlayUseContext;
import com.dorririo.universal_connection_overlay.api.ConnectionOverlayUseResult;
import com.dorririo.universal_connection_overlay.api.ConnectionOverlayView;
import com.dorririo.universal_connection_overlay.api.ConnectionOverlayVisual;
import com.dorririo.universal_connection_overlay.api.IConnectionOverlayTarget;

import java.util.EnumMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.neoforged.neoforge.common.Tags;

import org.cyclops.integrateddynamics.api.block.cable.ICable;
import org.cyclops.integrateddynamics.capability.cable.CableTileMultipartTicking;
import org.cyclops.integrateddynamics.core.blockentity.BlockEntityMultipartTicking;
import org.cyclops.integrateddynamics.core.helper.CableHelpers;
import org.cyclops.integrateddynamics.core.helper.NetworkHelpers;
import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;

@Pseudo
@Mixin(BlockEntityMultipartTicking.class)
abstract class BlockEntityMultipartTickingMixin implements IConnectionOverlayTarget {
    @Override
    @Nullable
    public ConnectionOverlayView getConnectionOverlayView(ConnectionOverlayQuery query) {
        BlockEntityMultipartTicking tile = (BlockEntityMultipartTicking) (Object) this;
        // A block entity without a real cable gets no overlay at all.
        if (!tile.getCableFakeable().isRealCable()) {
            return null;
        }

        CableTileMultipartTicking cable = tile.getCable();
        var sides = new EnumMap<Direction, ConnectionOverlaySide>(Direction.class);
        for (Direction side : Direction.values()) {
            sides.put(side, getSide(tile, cable, side));
        }

        return new ConnectionOverlayView(stack -> stack.is(Tags.Items.TOOLS_WRENCH), sides);
    }

    @Override
    public ConnectionOverlayUseResult useConnectionOverlay(ConnectionOverlayUseContext context) {
        var query = context.query();
        if (query.level().isClientSide()) {
            // The client only reports success; the cable is changed on the server alone.
            return ConnectionOverlayUseResult.consume(InteractionResult.SUCCESS);
        }

        BlockEntityMultipartTicking tile = (BlockEntityMultipartTicking) (Object) this;
        Direction side = context.selectedSide();
        var cableFakeable = tile.getCableFakeable();
        // A side covered by a part cannot be toggled, matching the UNAVAILABLE entry getSide shows
        // for it.
        if (!cableFakeable.isRealCable() || tile.getPartContainer().hasPart(side)) {
            return ConnectionOverlayUseResult.pass();
        }

        CableTileMultipartTicking cable = tile.getCable();
        // The force-disconnect check comes before the connection check, and a side missing from
        // the map counts as not forced.
        if (tile.getForceDisconnected().getOrDefault(side, false)) {
            reconnect(query, cable, side);
        } else if (cable.isConnected(side)) {
            CableHelpers.disconnectCable(query.level(), query.pos(), side, cable, side);
        } else {
            return ConnectionOverlayUseResult.pass();
        }

        // Reached after reconnect even when reconnect returned early without changing anything.
        return ConnectionOverlayUseResult.consume(InteractionResult.CONSUME);
    }

    /**
     * Precedence is part first, then forced disconnection, then the cable's own connection state.
     */
    private static ConnectionOverlaySide getSide(BlockEntityMultipartTicking tile, ICable cable, Direction side) {
        if (tile.getPartContainer().hasPart(side)) {
            return new ConnectionOverlaySide(ConnectionOverlayVisual.UNAVAILABLE, false);
        }
        if (tile.getForceDisconnected().getOrDefault(side, false)) {
            return new ConnectionOverlaySide(ConnectionOverlayVisual.BLOCKED, true);
        }
        return cable.isConnected(side)
                ? ConnectionOverlaySide.connected(true)
                : ConnectionOverlaySide.disconnected(false);
    }

    /**
     * Reconnects only when a cable faces back from the neighbouring block, this side is not
     * already connected, and at least one of the two cables accepts the other.
     */
    private static void reconnect(ConnectionOverlayQuery query, ICable cable, Direction side) {
        BlockPos neighbourPos = query.pos().relative(side);
        ICable neighbourCable = CableHelpers.getCable(query.level(), neighbourPos, side.getOpposite()).orElse(null);
        if (neighbourCable == null
                || cable.isConnected(side)
                || (!cable.canConnect(neighbourCable, side) && !neighbourCable.canConnect(cable, side.getOpposite()))) {
            return;
        }

        // Both ends are reconnected before this cable recalculates its connections.
        cable.reconnect(side);
        neighbourCable.reconnect(side.getOpposite());
        cable.updateConnections();

        // The selected side is added to the cable's connections so the neighbour across it is
        // updated along with the others.
        var sidesToUpdate = CableHelpers.getCableConnections(cable);
        sidesToUpdate.add(side);
        CableHelpers.updateConnectionsNeighbours(query.level(), query.pos(), sidesToUpdate);

        // Networks are initialised from both positions so each side of the new link is included.
        NetworkHelpers.initNetwork(query.level(), query.pos(), side);
        NetworkHelpers.initNetwork(query.level(), neighbourPos, side.getOpposite());
    }
}
