/*
 * Pairs how one face is shown with whether a click on it may act; other visuals use the
 * constructor directly.
 */
package com.dorririo.universal_connection_overlay.api;

public record ConnectionOverlaySide(ConnectionOverlayVisual visual, boolean actionable) {
    public static ConnectionOverlaySide connected(boolean actionable) {
        return new ConnectionOverlaySide(ConnectionOverlayVisual.CONNECTED, actionable);
    }

    public static ConnectionOverlaySide disconnected(boolean actionable) {
        return new ConnectionOverlaySide(ConnectionOverlayVisual.DISCONNECTED, actionable);
    }
}
