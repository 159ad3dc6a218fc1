/*
 * Lets an Ender IO conduit bundle act as a connection overlay target. The view marks each of the
 * six sides by combining the statuses of every conduit in the bundle, and wrench-tagged items are
 * the tool for it. Using a side toggles all conduits together: if any conduit is connected on that
 * side, each connected one is disconnected; otherwise each one tries to connect. The shadowed
 * methods belong to the bundle itself and are called on this instance.
 */
package com.dorririo.universal_connection_overlay.mixin.compat.enderio;

import com.enderio.enderio.api.conduits.Conduit;
import com.enderio.enderio.api.conduits.connection.ConnectionStatus;
import com.enderio.enderio.content.conduits.bundle.ConduitBundleBlockEntity;
import com.dorririo.universal_connection_overlay.api.ConnectionOverlayQuery;
import com.dorririo.universal_connection_overlay.api.ConnectionOverlaySide;
import com.dorririo.universal_connection_overlay.api.ConnectionOverlayUseContext;
import com.dorririo.universal_connection_overlay.api.ConnectionOverlayUseResult;
import com.dorririo.universal_connection_overlay.api.ConnectionOverlayView;
import com.dorririo.universal_connection_overlay.api.ConnectionOverlayVisual;
import com.dorririo.universal_connection_overlay.api.IConnectionOverlayTarget;
import com.mojang.datafixers.util.Pair;

import java.util.EnumMap;
import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.world.InteractionResult;
import net.neoforged.neoforge.common.Tags;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;

/**
 * Ender IO 导管束的连接覆盖层兼容。
 */
@Pseudo
@Mixin(ConduitBundleBlockEntity.class)
abstract class ConduitBundleBlockEntityMixin implements IConnectionOverlayTarget {

    @Shadow
    public abstract List<Holder<Conduit<?, ?>>> getConduits();

    @Shadow
    public abstract ConnectionStatus getConnectionStatus(Holder<Conduit<?, ?>> conduit, Direction side);

    @Shadow
    public abstract boolean tryConnectTo(Holder<Conduit<?, ?>> conduit, Direction dir, boolean fromWorld);

    @Shadow
    public abstract void disableNeighborConnection(Pair<Direction, Holder<Conduit<?, ?>>> side);

    @Override
    @Nullable
    public ConnectionOverlayView getConnectionOverlayView(ConnectionOverlayQuery query) {
        // An empty bundle yields no view, so the block is not treated as a connection target.
        if (getConduits().isEmpty()) {
            return null;
        }

        EnumMap<Direction, ConnectionOverlaySide> sides = new EnumMap<>(Direction.class);
        for (Direction side : Direction.values()) {
            // All six sides get the same true flag; only the visual differs between sides.
            sides.put(side, new ConnectionOverlaySide(getVisual(side), true));
        }
        // Only items in the common wrench tag count as the tool for this view.
        return new ConnectionOverlayView(stack -> stack.is(Tags.Items.TOOLS_WRENCH), sides);
    }

    @Override
    public ConnectionOverlayUseResult useConnectionOverlay(ConnectionOverlayUseContext context) {
        ConnectionOverlayQuery query = context.query();
        // The client reports success without touching conduit state; connections are changed only
        // on the server.
        if (query.level().isClientSide()) {
            return ConnectionOverlayUseResult.consume(InteractionResult.SUCCESS);
        }

        // Copied so that the check and both loops below run over one fixed list.
        List<Holder<Conduit<?, ?>>> conduits = List.copyOf(getConduits());
        if (conduits.isEmpty()) {
            return ConnectionOverlayUseResult.pass();
        }

        Direction side = context.selectedSide();
        // Example: a bundle has item and energy conduits, and only energy is connected on north.
        // Using north disconnects energy and leaves item as it is. If neither were connected, both
        // would try to connect.
        boolean hasConnectedConduit = conduits.stream()
            .anyMatch(conduit -> this.getConnectionStatus(conduit, side).isConnected());
        if (hasConnectedConduit) {
            for (Holder<Conduit<?, ?>> conduit : conduits) {
                if (this.getConnectionStatus(conduit, side).isConnected()) {
                    this.disableNeighborConnection(Pair.of(side, conduit));
                }
            }
        } else {
            for (Holder<Conduit<?, ?>> conduit : conduits) {
                // Each attempt passes fromWorld as true. A failed attempt is not checked, so the
                // result below is the same either way.
                this.tryConnectTo(conduit, side, true);
            }
        }

        return ConnectionOverlayUseResult.consume(InteractionResult.CONSUME);
    }

    /**
     * Chooses the visual for a side by priority: any connected conduit gives CONNECTED at once,
     * otherwise any DISABLED conduit gives BLOCKED, otherwise DISCONNECTED. With no conduits the
     * result is DISCONNECTED, but the view method returns early before calling this.
     */
    private ConnectionOverlayVisual getVisual(Direction side) {
        boolean hasDisabledConduit = false;
        for (Holder<Conduit<?, ?>> conduit : this.getConduits()) {
            ConnectionStatus status = this.getConnectionStatus(conduit, side);
            if (status.isConnected()) {
                return ConnectionOverlayVisual.CONNECTED;
            }
            // Scanning continues past a disabled conduit because a later conduit may still be
            // connected, and connected outranks blocked.
            hasDisabledConduit |= status == ConnectionStatus.DISABLED;
        }
        return hasDisabledConduit ? ConnectionOverlayVisual.BLOCKED : ConnectionOverlayVisual.DISCONNECTED;
    }
}
