/*
 * Display states a face can report through ConnectionOverlaySide.
 */
package com.dorririo.universal_connection_overlay.api;

public enum ConnectionOverlayVisual {
    CONNECTED,
    PUSHING,
    PULLING,
    DISCONNECTED,
    BLOCKED,
    UNAVAILABLE,
    HIDDEN
}
