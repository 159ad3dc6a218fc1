// Stand-in for Integrated Dynamics: builds the network of the cables joined to a cable.
package org.cyclops.integrateddynamics.core.helper;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

import org.cyclops.integrateddynamics.core.blockentity.BlockEntityMultipartTicking;

public final class NetworkHelpers {
    private NetworkHelpers() {
    }

    public static void initNetwork(Level level, BlockPos pos, Direction side) {
        Set<BlockPos> network = new HashSet<>();
        Deque<BlockPos> open = new ArrayDeque<>(Set.of(pos));
        while (!open.isEmpty()) {
            BlockPos current = open.pop();
            if (level.getBlockEntity(current) instanceof BlockEntityMultipartTicking tile && network.add(current)) {
                for (Direction connected : CableHelpers.getCableConnections(tile.getCable())) {
                    open.push(current.relative(connected));
                }
            }
        }
        for (BlockPos member : network) {
            ((BlockEntityMultipartTicking) level.getBlockEntity(member)).setNetwork(network);
        }
    }
}
