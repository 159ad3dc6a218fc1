// Stand-in for Ender IO: a machine of the older kind, facing one of the horizontal sides.
package com.enderio.enderio.foundation.block.legacy;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

public class LegacyMachineBlock extends Block {
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;

    public LegacyMachineBlock() {
        super(FACING);
    }
}
