// Stand-in for Minecraft 1.21.1: a block, defined by the properties its states have.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public class Block extends BlockBehaviour {
    private final List<EnumProperty<?>> properties;

    public Block(EnumProperty<?>... properties) {
        this.properties = List.of(properties);
    }

    public BlockState defaultBlockState() {
        Map<EnumProperty<?>, Object> values = new HashMap<>();
        for (EnumProperty<?> property : properties) {
            values.put(property, property.getPossibleValues().iterator().next());
        }
        return BlockState.of(this, values);
    }
}
