// Stand-in for Minecraft 1.21.1: a block, defined by the properties its states have.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class Block extends BlockBehaviour {
    private final List<Property<?>> properties;

    public Block(Property<?>... properties) {
        this.properties = List.of(properties);
    }

    /**
     * Takes each property's first possible value rather than the default Minecraft's blocks
     * register, so a piston faces DOWN here but NORTH in the game.
     */
    public BlockState defaultBlockState() {
        Map<Property<?>, Object> values = new HashMap<>();
        for (Property<?> property : properties) {
            values.put(property, property.getPossibleValues().iterator().next());
        }
        return BlockState.of(this, values);
    }
}
