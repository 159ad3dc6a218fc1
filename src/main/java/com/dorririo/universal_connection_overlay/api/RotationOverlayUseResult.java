/*
 * Outcome of a rotation click wrapping an InteractionResult; PASS means it was not handled.
 */
package com.dorririo.universal_connection_overlay.api;

import net.minecraft.world.InteractionResult;

public record RotationOverlayUseResult(InteractionResult interactionResult) {
    public static RotationOverlayUseResult pass() {
        return new RotationOverlayUseResult(InteractionResult.PASS);
    }

    /**
     * Throws IllegalArgumentException for PASS, so a consumed result can never be mistaken for
     * pass().
     */
    public static RotationOverlayUseResult consume(InteractionResult interactionResult) {
        if (interactionResult == InteractionResult.PASS) {
            throw new IllegalArgumentException("A consumed rotation interaction cannot return PASS");
        }
        return new RotationOverlayUseResult(interactionResult);
    }
}
