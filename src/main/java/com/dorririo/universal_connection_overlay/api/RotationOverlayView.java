/*
 * Immutable rotation overlay for one block: a tool test and the faces it can be turned to. The
 * constructor copies the given set, so later edits to it are not seen, and canRotateTo answers
 * from that copy.
 */
package com.dorririo.universal_connection_overlay.api;

import java.util.EnumSet;
import java.util.Objects;
import java.util.Set;

import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;

public final class RotationOverlayView {
    private final ConnectionOverlayToolMatcher toolMatcher;
    private final Set<Direction> rotatableSides;

    public RotationOverlayView(
            ConnectionOverlayToolMatcher toolMatcher,
            Set<Direction> rotatableSides) {
        // Both copy paths throw NullPointerException if the set holds a null; an empty input gives
        // a view where every canRotateTo call returns false.
        this.toolMatcher = Objects.requireNonNull(toolMatcher, "toolMatcher");
        // EnumSet.copyOf rejects an empty plain collection
        this.rotatableSides = rotatableSides.isEmpty()
                ? Set.of()
                : Set.copyOf(EnumSet.copyOf(rotatableSides));
    }

    public boolean matchesTool(ItemStack stack) {
        return toolMatcher.matches(stack);
    }

    public boolean canRotateTo(Direction side) {
        return rotatableSides.contains(side);
    }
}
