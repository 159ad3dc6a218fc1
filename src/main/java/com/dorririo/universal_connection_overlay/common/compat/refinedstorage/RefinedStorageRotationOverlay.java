/*
 * Rotates blocks whose facing is an enum property described by a DirectionType, which maps each
 * enum value to a direction through extractDirection. getView returns null while the player
 * crouches, then gathers every direction the values map to, apart from the current one. use, on
 * the server, searches the values for one that maps to the selected side and writes it, or passes
 * if the state would not change.
 */
package com.dorririo.universal_connection_overlay.common.compat.refinedstorage;

import com.dorririo.universal_connection_overlay.api.RotationOverlayQuery;
import com.dorririo.universal_connection_overlay.api.RotationOverlayUseContext;
import com.dorririo.universal_connection_overlay.api.RotationOverlayUseResult;
import com.dorririo.universal_connection_overlay.api.RotationOverlayView;
import com.refinedmods.refinedstorage.common.support.direction.DirectionType;

import java.util.EnumSet;

import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.EnumProperty;

import org.jetbrains.annotations.Nullable;

public final class RefinedStorageRotationOverlay {
    /**
     * Only items in this tag can use the view.
     */
    private static final TagKey<Item> WRENCH_TAG = TagKey.create(
            Registries.ITEM,
            ResourceLocation.fromNamespaceAndPath("c", "tools/wrench")
    );

    private RefinedStorageRotationOverlay() {
    }

    @Nullable
    public static RotationOverlayView getView(RotationOverlayQuery query, DirectionType<?> directionType) {
        if (query.player().isCrouching()) {
            return null;
        }

        var current = extractDirection(query, directionType);
        var rotatable = EnumSet.noneOf(Direction.class);
        for (var value : directionType.getProperty().getPossibleValues()) {
            // Values whose direction is null are skipped, and values that map to the same
            // direction become one set entry.
            var direction = extractDirection(directionType, value);
            if (direction != null && direction != current) {
                rotatable.add(direction);
            }
        }

        if (rotatable.isEmpty()) {
            return null;
        }

        return new RotationOverlayView(stack -> stack.is(WRENCH_TAG), rotatable);
    }

    public static RotationOverlayUseResult use(RotationOverlayUseContext context, DirectionType<?> directionType) {
        var query = context.query();
        if (query.level().isClientSide()) {
            return RotationOverlayUseResult.consume(InteractionResult.SUCCESS);
        }

        // Starts from query.state() rather than a new read from the level; states are shared
        // instances, so an unchanged facing returns the same object and use passes.
        var modified = setDirection(query, directionType, context.selectedSide());
        if (modified == query.state()) {
            return RotationOverlayUseResult.pass();
        }

        query.level().setBlockAndUpdate(query.pos(), modified);
        return RotationOverlayUseResult.consume(InteractionResult.CONSUME);
    }

    /**
     * Converts the query state's current value; the result is null when that value has no
     * direction.
     */
    @Nullable
    private static Direction extractDirection(RotationOverlayQuery query, DirectionType<?> directionType) {
        var property = directionType.getProperty();
        var value = query.state().getValue(property);
        return extractDirection(directionType, value);
    }

    // Raw types bridge the wildcard's captured enum type.
    @Nullable
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Direction extractDirection(DirectionType<?> directionType, Enum<?> value) {
        return ((DirectionType) directionType).extractDirection((Enum) value);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static BlockState setDirection(RotationOverlayQuery query, DirectionType<?> directionType, Direction targetDirection) {
        EnumProperty property = directionType.getProperty();
        for (Object value : property.getPossibleValues()) {
            if (extractDirection(directionType, (Enum<?>) value) == targetDirection) {
                // Stops at the first match, so if several values map to one direction, the
                // earliest in getPossibleValues order wins.
                return (BlockState) query.state().setValue(property, (Enum) value);
            }
        }

        // No value maps to the target, so the unchanged state is returned and use passes.
        return query.state();
    }
}
