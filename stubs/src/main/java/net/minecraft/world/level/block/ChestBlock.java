// Stand-in for Minecraft 1.21.1: a chest, alone or one half of a double chest.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class ChestBlock extends Block {
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.FACING;
    public static final EnumProperty<ChestType> TYPE = BlockStateProperties.CHEST_TYPE;
    static final VoxelShape SHAPE = new VoxelShape(0.0625, 0.0, 0.0625, 0.9375, 0.875, 0.9375);
    private static final List<Direction> CLOCKWISE = List.of(Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST);

    public ChestBlock() {
        super(FACING, TYPE);
    }

    /** The side the other half lies on: to the right of the facing for a left half, to its left otherwise. */
    public static Direction getConnectedDirection(BlockState state) {
        int turns = state.getValue(TYPE) == ChestType.LEFT ? 1 : 3;
        return CLOCKWISE.get((CLOCKWISE.indexOf(state.getValue(FACING)) + turns) % 4);
    }

    /**
     * All chest types get the single shape; Minecraft's double-chest halves reach toward each
     * other.
     */
    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }
}
