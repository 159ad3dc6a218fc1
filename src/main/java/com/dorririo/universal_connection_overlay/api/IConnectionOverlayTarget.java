/*
 * Overlay contract already bound to one block or block entity; the registry builds these from
 * handlers.
 */
package com.dorririo.universal_connection_overlay.api;

import org.jetbrains.annotations.Nullable;

public interface IConnectionOverlayTarget {
    @Nullable
    ConnectionOverlayView getConnectionOverlayView(ConnectionOverlayQuery query);

    /**
     * PASS by default, so view-only targets need not override it.
     */
    default ConnectionOverlayUseResult useConnectionOverlay(ConnectionOverlayUseContext context) {
        return ConnectionOverlayUseResult.pass();
    }
}
