/*
 * Rotation handler that receives its target explicitly; the registry binds it into an
 * IRotationOverlayTarget.
 */
package com.dorririo.universal_connection_overlay.api;

import org.jetbrains.annotations.Nullable;

public interface RotationOverlayHandler<T> {
    @Nullable
    RotationOverlayView getRotationOverlayView(T target, RotationOverlayQuery query);

    /**
     * Default does nothing and returns PASS.
     */
    default RotationOverlayUseResult useRotationOverlay(T target, RotationOverlayUseContext context) {
        return RotationOverlayUseResult.pass();
    }
}
