// Stand-in for Minecraft 1.21.1: the vanilla blocks the mod names, each with the state properties it has in the game.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class Blocks {
    public static final Block AIR = new Block();
    public static final Block PISTON = new Block(DirectionalBlock.FACING, BlockStateProperties.EXTENDED);
    public static final Block STICKY_PISTON = new Block(DirectionalBlock.FACING, BlockStateProperties.EXTENDED);
    /**
     * Unlike Minecraft, these blocks lack their triggered, powered, lit, enabled and waterlogged
     * properties, and chests keep the one single-chest box even as double-chest halves.
     */
    public static final Block DROPPER = new DirectionalBlock();
    public static final Block DISPENSER = new DirectionalBlock();
    public static final Block OBSERVER = new DirectionalBlock();
    public static final Block FURNACE = new HorizontalDirectionalBlock();
    public static final Block CARVED_PUMPKIN = new HorizontalDirectionalBlock();
    public static final Block JACK_O_LANTERN = new HorizontalDirectionalBlock();
    public static final Block CHEST = new ChestBlock();
    public static final Block TRAPPED_CHEST = new ChestBlock();
    public static final Block ENDER_CHEST = chest();
    public static final Block HOPPER = new HopperBlock();

    private Blocks() {
    }

    private static Block chest() {
        return new HorizontalDirectionalBlock() {
            @Override
            protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
                return ChestBlock.SHAPE;
            }
        };
    }
}
