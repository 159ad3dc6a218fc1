// Stand-in for Mekanism: a machine's block entity, facing as its block state says.
package mekanism.common.tile.base;

import mekanism.common.block.attribute.Attribute;
import mekanism.common.block.attribute.AttributeStateFacing;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class TileEntityMekanism extends CapabilityTileEntity {
    public TileEntityMekanism(BlockEntityType<?> type, BlockPos pos) {
        super(type, pos);
    }

    public boolean isDirectional() {
        return Attribute.get(level.getBlockState(worldPosition), AttributeStateFacing.class) != null;
    }

    public Direction getDirection() {
        BlockState state = level.getBlockState(worldPosition);
        return state.getValue(Attribute.get(state, AttributeStateFacing.class).getFacingProperty());
    }

    public void setFacing(Direction direction) {
        BlockState state = level.getBlockState(worldPosition);
        level.setBlockAndUpdate(worldPosition, state.setValue(Attribute.get(state, AttributeStateFacing.class).getFacingProperty(), direction));
    }
}
