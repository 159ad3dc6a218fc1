// Stand-in for PneumaticCraft: its base block, which may be rotatable, to all six sides or the horizontal ones.
package me.desht.pneumaticcraft.common.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public class AbstractPneumaticCraftBlock extends Block {
    private final boolean rotatable;
    private final boolean rotateToTopOrBottom;

    public AbstractPneumaticCraftBlock(boolean rotatable, boolean rotateToTopOrBottom) {
        super(rotatable
            ? new EnumProperty<?>[] {rotateToTopOrBottom ? BlockStateProperties.FACING : BlockStateProperties.HORIZONTAL_FACING}
            : new EnumProperty<?>[0]);
        this.rotatable = rotatable;
        this.rotateToTopOrBottom = rotateToTopOrBottom;
    }

    public boolean isRotatable() {
        return rotatable;
    }

    protected boolean canRotateToTopOrBottom() {
        return rotateToTopOrBottom;
    }
}
