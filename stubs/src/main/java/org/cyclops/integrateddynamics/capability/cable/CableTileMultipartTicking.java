// Stand-in for Integrated Dynamics: the cable of a multipart block entity. A side is connected when a cable lies
// beyond it, neither end is force-disconnected, and no part sits on either end.
package org.cyclops.integrateddynamics.capability.cable;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.core.Direction;

import org.cyclops.integrateddynamics.api.block.cable.ICable;
import org.cyclops.integrateddynamics.core.blockentity.BlockEntityMultipartTicking;

public class CableTileMultipartTicking implements ICable {
    private final BlockEntityMultipartTicking tile;
    private final Set<Direction> connected = EnumSet.noneOf(Direction.class);

    public CableTileMultipartTicking(BlockEntityMultipartTicking tile) {
        this.tile = tile;
    }

    @Override
    public void updateConnections() {
        connected.clear();
        for (Direction side : Direction.values()) {
            if (tile.getLevel().getBlockEntity(tile.getBlockPos().relative(side)) instanceof BlockEntityMultipartTicking neighbour
                && neighbour.getCableFakeable().isRealCable()
                && !tile.getForceDisconnected().getOrDefault(side, false)
                && !neighbour.getForceDisconnected().getOrDefault(side.getOpposite(), false)
                && canConnect(neighbour.getCable(), side)
                && neighbour.getCable().canConnect(this, side.getOpposite())) {
                connected.add(side);
            }
        }
    }

    @Override
    public boolean canConnect(ICable connector, Direction side) {
        return !tile.getPartContainer().hasPart(side);
    }

    @Override
    public boolean isConnected(Direction side) {
        return connected.contains(side);
    }

    @Override
    public void disconnect(Direction side) {
        tile.getForceDisconnected().put(side, true);
        updateConnections();
    }

    @Override
    public void reconnect(Direction side) {
        tile.getForceDisconnected().remove(side);
    }
}
