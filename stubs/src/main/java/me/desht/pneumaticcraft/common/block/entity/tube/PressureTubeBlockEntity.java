// Stand-in for PneumaticCraft: a pressure tube. A side is connected when it is open and the block entity beyond it
// holds pressure (a tube, through its own open side).
package me.desht.pneumaticcraft.common.block.entity.tube;

import java.util.EnumSet;
import java.util.Set;

import me.desht.pneumaticcraft.common.block.entity.AbstractPneumaticCraftBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

import org.jetbrains.annotations.Nullable;

public class PressureTubeBlockEntity extends AbstractPneumaticCraftBlockEntity {
    private final Set<Direction> closedSides = EnumSet.noneOf(Direction.class);

    public PressureTubeBlockEntity(BlockEntityType<?> type, BlockPos pos) {
        super(type, pos);
    }

    public boolean isSideClosed(Direction side) {
        return closedSides.contains(side);
    }

    public void setSideClosed(Direction side, boolean closed) {
        if (closed) {
            closedSides.add(side);
        } else {
            closedSides.remove(side);
        }
    }

    public boolean isSideConnected(Direction side) {
        return getConnectedNeighbor(side) != null;
    }

    @Nullable
    public BlockEntity getConnectedNeighbor(Direction side) {
        BlockEntity neighbour = level.getBlockEntity(worldPosition.relative(side));
        boolean open = !isSideClosed(side) && !(neighbour instanceof PressureTubeBlockEntity tube && tube.isSideClosed(side.getOpposite()));
        return open && neighbour instanceof AbstractPneumaticCraftBlockEntity ? neighbour : null;
    }
}
