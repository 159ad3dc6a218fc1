// Stand-in for Integrated Dynamics: a cabled block with a screen, facing one of the horizontal sides.
package org.cyclops.integrateddynamics.core.block;

import net.minecraft.world.level.block.HorizontalDirectionalBlock;

public class BlockWithEntityGuiCabled extends HorizontalDirectionalBlock {
}
