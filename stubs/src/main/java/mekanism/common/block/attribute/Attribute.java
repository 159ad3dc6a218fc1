// Stand-in for Mekanism: a trait of a Mekanism block.
package mekanism.common.block.attribute;

import mekanism.common.block.prefab.BlockBase;

import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public interface Attribute {
    @Nullable
    static <T extends Attribute> T get(BlockState state, Class<T> type) {
        return state.getBlock() instanceof BlockBase block ? block.getAttribute(type) : null;
    }
}
