// Stand-in for Integrated Dynamics: the logic programmer, facing one of the horizontal sides.
package org.cyclops.integrateddynamics.block;

import net.minecraft.world.level.block.HorizontalDirectionalBlock;

public class BlockLogicProgrammer extends HorizontalDirectionalBlock {
}
