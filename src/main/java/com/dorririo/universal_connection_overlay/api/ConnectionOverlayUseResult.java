/*
 * Result of an overlay click wrapping an InteractionResult; PASS means the overlay did not handle
 * it.
 */
package com.dorririo.universal_connection_overlay.api;

import net.minecraft.world.InteractionResult;

public record ConnectionOverlayUseResult(InteractionResult interactionResult) {
    public static ConnectionOverlayUseResult pass() {
        return new ConnectionOverlayUseResult(InteractionResult.PASS);
    }

    /**
     * Throws IllegalArgumentException for PASS, so a result built here is never equal to pass().
     */
    public static ConnectionOverlayUseResult consume(InteractionResult interactionResult) {
        if (interactionResult == InteractionResult.PASS) {
            throw new IllegalArgumentException("A consumed overlay interaction cannot return PASS");
        }
        return new ConnectionOverlayUseResult(interactionResult);
    }
}
