/*
 * Registers the mod's one client-to-server payload, pairing its type with the stream codec that
 * encodes it and with the handler that runs when the server receives it.
 */
package com.dorririo.universal_connection_overlay.common;

import com.dorririo.universal_connection_overlay.common.payload.OverlayStatePayload;

import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class ConnectionOverlayNetwork {
    private ConnectionOverlayNetwork() {
    }

    public static void register(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar("universal_connection_overlay");
        registrar.playToServer(
            OverlayStatePayload.TYPE,
            OverlayStatePayload.STREAM_CODEC,
            OverlayStatePayload::handle
        );
    }
}
