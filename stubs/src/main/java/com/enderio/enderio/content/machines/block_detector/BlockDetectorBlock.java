// Stand-in for Ender IO: the block detector, facing any side.
package com.enderio.enderio.content.machines.block_detector;

import net.minecraft.world.level.block.DirectionalBlock;

public class BlockDetectorBlock extends DirectionalBlock {
}
