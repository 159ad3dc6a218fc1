// Stand-in for Ender IO: a machine, facing one of the horizontal sides.
package com.enderio.enderio.foundation.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

public class MachineBlock extends Block {
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;

    public MachineBlock() {
        super(FACING);
    }
}
