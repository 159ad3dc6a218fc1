// Stand-in for Integrated Dynamics: finding cables and changing their connections.
package org.cyclops.integrateddynamics.core.helper;

import java.util.Collection;
import java.util.EnumSet;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

import org.cyclops.integrateddynamics.api.block.cable.ICable;
import org.cyclops.integrateddynamics.core.blockentity.BlockEntityMultipartTicking;

public final class CableHelpers {
    private CableHelpers() {
    }

    public static Optional<ICable> getCable(Level level, BlockPos pos, Direction side) {
        // The side argument is ignored here, unlike Integrated Dynamics, which looks the cable up
        // as a block capability on that side; this stub accepts only its own multipart block
        // entity, and only when it is a real cable.
        return level.getBlockEntity(pos) instanceof BlockEntityMultipartTicking tile && tile.getCableFakeable().isRealCable()
            ? Optional.of(tile.getCable())
            : Optional.empty();
    }

    public static Set<Direction> getCableConnections(ICable cable) {
        Set<Direction> sides = EnumSet.noneOf(Direction.class);
        for (Direction side : Direction.values()) {
            if (cable.isConnected(side)) {
                sides.add(side);
            }
        }
        return sides;
    }

    public static void updateConnectionsNeighbours(Level level, BlockPos pos, Collection<Direction> sides) {
        for (Direction side : sides) {
            getCable(level, pos.relative(side), side.getOpposite()).ifPresent(ICable::updateConnections);
        }
    }

    /** Force-disconnects the cable's side and the facing side of the cable beyond it, and splits their network. */
    public static void disconnectCable(Level level, BlockPos pos, Direction side, ICable cable, Direction sideTo) {
        BlockPos neighbourPos = pos.relative(sideTo);
        cable.disconnect(side);
        getCable(level, neighbourPos, sideTo.getOpposite()).ifPresent(neighbour -> neighbour.disconnect(sideTo.getOpposite()));
        NetworkHelpers.initNetwork(level, pos, side);
        NetworkHelpers.initNetwork(level, neighbourPos, sideTo.getOpposite());
    }
}
