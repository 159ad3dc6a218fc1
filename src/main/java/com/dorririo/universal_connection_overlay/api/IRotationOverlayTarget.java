/*
 * Rotation contract already bound to one target; RotationOverlayRegistry builds these from
 * handlers.
 */
package com.dorririo.universal_connection_overlay.api;

import org.jetbrains.annotations.Nullable;

public interface IRotationOverlayTarget {
    @Nullable
    RotationOverlayView getRotationOverlayView(RotationOverlayQuery query);

    /**
     * Declines the click with PASS unless overridden.
     */
    default RotationOverlayUseResult useRotationOverlay(RotationOverlayUseContext context) {
        return RotationOverlayUseResult.pass();
    }
}
