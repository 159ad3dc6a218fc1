// Stand-in for Refined Storage: the direction type whose values are the six sides.
package com.refinedmods.refinedstorage.common.support.direction;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public final class DirectionTypeImpl implements DirectionType<Direction> {
    public static final DirectionTypeImpl INSTANCE = new DirectionTypeImpl();

    private static final DirectionProperty PROPERTY = DirectionProperty.create("direction", Direction.values());

    private DirectionTypeImpl() {
    }

    @Override
    public EnumProperty<Direction> getProperty() {
        return PROPERTY;
    }

    @Override
    public Direction extractDirection(Direction value) {
        return value;
    }
}
