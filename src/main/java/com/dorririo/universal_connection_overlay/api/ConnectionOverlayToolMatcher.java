/*
 * Predicate that decides whether a held stack counts as the overlay tool.
 */
package com.dorririo.universal_connection_overlay.api;

import net.minecraft.world.item.ItemStack;

@FunctionalInterface
public interface ConnectionOverlayToolMatcher {
    boolean matches(ItemStack stack);
}
