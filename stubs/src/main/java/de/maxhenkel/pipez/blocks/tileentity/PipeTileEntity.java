// Stand-in for Pipez: a pipe's block entity, with its extracting and disconnected sides and whether its network's
// connections must be found again.
package de.maxhenkel.pipez.blocks.tileentity;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class PipeTileEntity extends BlockEntity {
    private final Set<Direction> extracting = EnumSet.noneOf(Direction.class);
    private final Set<Direction> disconnected = EnumSet.noneOf(Direction.class);
    private boolean dirty;

    public PipeTileEntity(BlockEntityType<?> type, BlockPos pos) {
        super(type, pos);
    }

    /** Marks every pipe joined to the one at pos, through sides neither end has disconnected. */
    public static void markPipesDirty(Level level, BlockPos pos) {
        Set<BlockPos> visited = new HashSet<>();
        Deque<BlockPos> open = new ArrayDeque<>(Set.of(pos));
        while (!open.isEmpty()) {
            BlockPos current = open.pop();
            if (visited.add(current) && level.getBlockEntity(current) instanceof PipeTileEntity pipe) {
                pipe.dirty = true;
                for (Direction side : Direction.values()) {
                    if (!pipe.isDisconnected(side)
                            && level.getBlockEntity(current.relative(side)) instanceof PipeTileEntity neighbour
                            && !neighbour.isDisconnected(side.getOpposite())) {
                        open.push(current.relative(side));
                    }
                }
            }
        }
    }

    public boolean isDirty() {
        return dirty;
    }

    public boolean isExtracting(Direction side) {
        return extracting.contains(side);
    }

    public void setExtracting(Direction side, boolean value) {
        if (value) {
            extracting.add(side);
        } else {
            extracting.remove(side);
        }
    }

    public boolean isDisconnected(Direction side) {
        return disconnected.contains(side);
    }

    public void setDisconnected(Direction side, boolean value) {
        if (value) {
            disconnected.add(side);
        } else {
            disconnected.remove(side);
        }
    }
}
