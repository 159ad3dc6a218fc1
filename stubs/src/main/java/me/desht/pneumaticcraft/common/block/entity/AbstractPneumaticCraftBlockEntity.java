// Stand-in for PneumaticCraft: its base block entity, which keeps the facing its block had when last rotated.
package me.desht.pneumaticcraft.common.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

import org.jetbrains.annotations.Nullable;

public class AbstractPneumaticCraftBlockEntity extends BlockEntity {
    @Nullable
    private Direction rotatedFacing;

    public AbstractPneumaticCraftBlockEntity(BlockEntityType<?> type, BlockPos pos) {
        super(type, pos);
    }

    public void onBlockRotated() {
        BlockState state = level.getBlockState(worldPosition);
        rotatedFacing = state.getValue(state.hasProperty(BlockStateProperties.FACING)
            ? BlockStateProperties.FACING
            : BlockStateProperties.HORIZONTAL_FACING);
    }

    @Nullable
    public Direction getRotatedFacing() {
        return rotatedFacing;
    }
}
