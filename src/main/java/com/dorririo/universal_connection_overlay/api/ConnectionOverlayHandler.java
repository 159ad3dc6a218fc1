/*
 * Handler contract that receives its target as an argument; ConnectionOverlayRegistry binds one to
 * a block or block entity, giving an IConnectionOverlayTarget.
 */
package com.dorririo.universal_connection_overlay.api;

import org.jetbrains.annotations.Nullable;

public interface ConnectionOverlayHandler<T> {
    @Nullable
    ConnectionOverlayView getConnectionOverlayView(T target, ConnectionOverlayQuery query);

    /**
     * Handlers that only show state can leave this as PASS.
     */
    default ConnectionOverlayUseResult useConnectionOverlay(T target, ConnectionOverlayUseContext context) {
        return ConnectionOverlayUseResult.pass();
    }
}
