// Stand-in for Integrated Dynamics: the block entity of a cable with parts on its sides.
package org.cyclops.integrateddynamics.core.blockentity;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

import org.cyclops.integrateddynamics.capability.cable.CableTileMultipartTicking;
import org.jetbrains.annotations.Nullable;

public class BlockEntityMultipartTicking extends BlockEntity {
    private final CableFakeable cableFakeable = new CableFakeable();
    private final PartContainer partContainer = new PartContainer();
    private final Map<Direction, Boolean> forceDisconnected = new EnumMap<>(Direction.class);
    private final CableTileMultipartTicking cable = new CableTileMultipartTicking(this);
    @Nullable
    private Set<BlockPos> network;

    public BlockEntityMultipartTicking(BlockEntityType<?> type, BlockPos pos) {
        super(type, pos);
    }

    public CableFakeable getCableFakeable() {
        return cableFakeable;
    }

    public PartContainer getPartContainer() {
        return partContainer;
    }

    public Map<Direction, Boolean> getForceDisconnected() {
        return forceDisconnected;
    }

    public CableTileMultipartTicking getCable() {
        return cable;
    }

    /** The positions of the network this cable is in, once one is built. */
    @Nullable
    public Set<BlockPos> getNetwork() {
        return network;
    }

    public void setNetwork(@Nullable Set<BlockPos> network) {
        this.network = network;
    }

    /** Whether the block is a real cable, or only holds parts. */
    public static final class CableFakeable {
        private boolean realCable = true;

        public boolean isRealCable() {
            return realCable;
        }

        public void setRealCable(boolean realCable) {
            this.realCable = realCable;
        }
    }

    /** The sides that hold a part. */
    public static final class PartContainer {
        private final Set<Direction> parts = EnumSet.noneOf(Direction.class);

        public boolean hasPart(Direction side) {
            return parts.contains(side);
        }

        public void setPart(Direction side) {
            parts.add(side);
        }
    }
}
