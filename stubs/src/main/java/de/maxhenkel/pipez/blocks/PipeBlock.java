// Stand-in for Pipez: a pipe, whose extracting and disconnected sides its block entity keeps.
package de.maxhenkel.pipez.blocks;

import de.maxhenkel.pipez.blocks.tileentity.PipeTileEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;

public class PipeBlock extends Block {
    public boolean isExtracting(Level level, BlockPos pos, Direction side) {
        return level.getBlockEntity(pos) instanceof PipeTileEntity pipe && pipe.isExtracting(side);
    }

    public boolean isDisconnected(Level level, BlockPos pos, Direction side) {
        return level.getBlockEntity(pos) instanceof PipeTileEntity pipe && pipe.isDisconnected(side);
    }

    /** A pipe connects to the same pipe, or to a block with a block entity (one that holds what it carries). */
    public boolean isAbleToConnect(Level level, BlockPos pos, Direction side) {
        BlockPos neighbourPos = pos.relative(side);
        BlockEntity neighbour = level.getBlockEntity(neighbourPos);
        return level.getBlockState(neighbourPos).getBlock() == this || neighbour != null && !(neighbour instanceof PipeTileEntity);
    }

    public void setExtracting(Level level, BlockPos pos, Direction side, boolean extracting) {
        if (level.getBlockEntity(pos) instanceof PipeTileEntity pipe) {
            pipe.setExtracting(side, extracting);
        }
    }

    public void setDisconnected(Level level, BlockPos pos, Direction side, boolean disconnected) {
        if (level.getBlockEntity(pos) instanceof PipeTileEntity pipe) {
            pipe.setDisconnected(side, disconnected);
        }
    }
}
