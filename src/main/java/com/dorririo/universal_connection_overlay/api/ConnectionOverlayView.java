/*
 * Immutable connection overlay for one block: a tool test plus a state per face. Faces missing
 * from the map read back as UNAVAILABLE and not actionable.
 */
package com.dorririo.universal_connection_overlay.api;

import java.util.EnumMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;

public final class ConnectionOverlayView {
    private final ConnectionOverlayToolMatcher toolMatcher;
    private final Map<Direction, ConnectionOverlaySide> sides;

    public ConnectionOverlayView(
            ConnectionOverlayToolMatcher toolMatcher,
            Map<Direction, ConnectionOverlaySide> sides) {
        this.toolMatcher = Objects.requireNonNull(toolMatcher, "toolMatcher");

        // Copying into an EnumMap and then Map.copyOf keeps later edits to the caller's map out of
        // the view; Map.copyOf also throws on null values.
        EnumMap<Direction, ConnectionOverlaySide> copiedSides = new EnumMap<>(Direction.class);
        copiedSides.putAll(sides);
        this.sides = Map.copyOf(copiedSides);
    }

    public boolean matchesTool(ItemStack stack) {
        return toolMatcher.matches(stack);
    }

    public ConnectionOverlaySide getSide(Direction side) {
        return sides.getOrDefault(
                side,
                new ConnectionOverlaySide(ConnectionOverlayVisual.UNAVAILABLE, false));
    }
}
