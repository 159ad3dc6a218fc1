// Stand-in for Minecraft 1.21.1: a block with a value for each of its properties; one instance per combination.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public final class BlockState extends BlockBehaviour.BlockStateBase {
    private static final Map<BlockState, BlockState> STATES = new ConcurrentHashMap<>();

    private final Map<EnumProperty<?>, Object> values;

    private BlockState(Block owner, Map<EnumProperty<?>, Object> values) {
        super(owner);
        this.values = Map.copyOf(values);
    }

    public static BlockState of(Block owner, Map<EnumProperty<?>, Object> values) {
        return STATES.computeIfAbsent(new BlockState(owner, values), state -> state);
    }

    public boolean hasProperty(EnumProperty<?> property) {
        return values.containsKey(property);
    }

    public <T extends Enum<T>> T getValue(EnumProperty<T> property) {
        if (!hasProperty(property)) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + owner);
        }
        return property.getValueClass().cast(values.get(property));
    }

    public <T extends Enum<T>, V extends T> BlockState setValue(EnumProperty<T> property, V value) {
        if (!hasProperty(property) || !property.getPossibleValues().contains(value)) {
            throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + owner);
        }
        Map<EnumProperty<?>, Object> changed = new HashMap<>(values);
        changed.put(property, value);
        return of(owner, changed);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof BlockState state && state.owner == owner && state.values.equals(values);
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(owner) * 31 + values.hashCode();
    }
}
