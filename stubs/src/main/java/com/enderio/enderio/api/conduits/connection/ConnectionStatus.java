// Stand-in for Ender IO: how a conduit meets one side of its bundle.
package com.enderio.enderio.api.conduits.connection;

public enum ConnectionStatus {
    CONNECTED_BLOCK,
    CONNECTED_CONDUIT,
    DISCONNECTED,
    DISABLED;

    public boolean isConnected() {
        return this == CONNECTED_BLOCK || this == CONNECTED_CONDUIT;
    }
}
