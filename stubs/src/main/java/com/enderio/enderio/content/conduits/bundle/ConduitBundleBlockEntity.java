// Stand-in for Ender IO: a bundle of conduits in one block, with each conduit's connection on each side.
package com.enderio.enderio.content.conduits.bundle;

import com.enderio.enderio.api.conduits.Conduit;
import com.enderio.enderio.api.conduits.connection.ConnectionStatus;
import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class ConduitBundleBlockEntity extends BlockEntity {
    private final List<Holder<Conduit<?, ?>>> conduits = new ArrayList<>();
    private final Map<Pair<Direction, Holder<Conduit<?, ?>>>, ConnectionStatus> connections = new HashMap<>();

    public ConduitBundleBlockEntity(BlockEntityType<?> type, BlockPos pos) {
        super(type, pos);
    }

    public void addConduit(Holder<Conduit<?, ?>> conduit) {
        conduits.add(conduit);
    }

    public List<Holder<Conduit<?, ?>>> getConduits() {
        return conduits;
    }

    public ConnectionStatus getConnectionStatus(Holder<Conduit<?, ?>> conduit, Direction side) {
        return connections.getOrDefault(Pair.of(side, conduit), ConnectionStatus.DISCONNECTED);
    }

    /** Connects to the same conduit in a neighbouring bundle, or to any other neighbouring block entity. */
    public boolean tryConnectTo(Holder<Conduit<?, ?>> conduit, Direction dir, boolean fromWorld) {
        BlockEntity neighbour = level.getBlockEntity(worldPosition.relative(dir));
        if (neighbour instanceof ConduitBundleBlockEntity bundle) {
            if (!bundle.conduits.contains(conduit)) {
                return false;
            }
            connections.put(Pair.of(dir, conduit), ConnectionStatus.CONNECTED_CONDUIT);
            bundle.connections.put(Pair.of(dir.getOpposite(), conduit), ConnectionStatus.CONNECTED_CONDUIT);
            return true;
        }
        if (neighbour == null) {
            return false;
        }
        connections.put(Pair.of(dir, conduit), ConnectionStatus.CONNECTED_BLOCK);
        return true;
    }

    /** Disables this side's connection; the neighbouring bundle's side is left disconnected. */
    public void disableNeighborConnection(Pair<Direction, Holder<Conduit<?, ?>>> side) {
        connections.put(side, ConnectionStatus.DISABLED);
        if (level.getBlockEntity(worldPosition.relative(side.first())) instanceof ConduitBundleBlockEntity bundle) {
            bundle.connections.put(Pair.of(side.first().getOpposite(), side.second()), ConnectionStatus.DISCONNECTED);
        }
    }
}
