// Stand-in for Mekanism: the facing a block's state holds, and whether it may be turned.
package mekanism.common.block.attribute;

import java.util.Collection;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

public class AttributeStateFacing implements Attribute {
    private final DirectionProperty property;
    private final boolean canRotate;

    public AttributeStateFacing(DirectionProperty property, boolean canRotate) {
        this.property = property;
        this.canRotate = canRotate;
    }

    public DirectionProperty getFacingProperty() {
        return property;
    }

    public boolean canRotate() {
        return canRotate;
    }

    public Collection<Direction> getSupportedDirections() {
        return property.getPossibleValues();
    }

    public boolean supportsDirection(Direction direction) {
        return property.getPossibleValues().contains(direction);
    }
}
