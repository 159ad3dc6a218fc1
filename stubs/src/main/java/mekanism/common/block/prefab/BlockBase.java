// Stand-in for Mekanism: a block with attributes; a facing attribute gives it its facing property.
package mekanism.common.block.prefab;

import java.util.List;

import mekanism.common.block.attribute.Attribute;
import mekanism.common.block.attribute.AttributeStateFacing;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.EnumProperty;

import org.jetbrains.annotations.Nullable;

public class BlockBase extends Block {
    private final List<Attribute> attributes;

    public BlockBase(Attribute... attributes) {
        super(List.of(attributes).stream()
            .filter(AttributeStateFacing.class::isInstance)
            .map(attribute -> ((AttributeStateFacing) attribute).getFacingProperty())
            .toArray(EnumProperty<?>[]::new));
        this.attributes = List.of(attributes);
    }

    @Nullable
    public <T extends Attribute> T getAttribute(Class<T> type) {
        return attributes.stream().filter(type::isInstance).map(type::cast).findFirst().orElse(null);
    }
}
