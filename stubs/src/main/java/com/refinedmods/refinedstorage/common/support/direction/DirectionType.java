// Stand-in for Refined Storage: how a block's state property holds the way it faces.
package com.refinedmods.refinedstorage.common.support.direction;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.EnumProperty;

import org.jetbrains.annotations.Nullable;

public interface DirectionType<T extends Enum<T>> {
    EnumProperty<T> getProperty();

    @Nullable
    Direction extractDirection(T value);
}
