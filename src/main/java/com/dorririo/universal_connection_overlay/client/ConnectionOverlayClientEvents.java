/*
 * Hooks the client's block-highlight render event and passes every block-targeted highlight to
 * ConnectionOverlayRenderer, which decides on its own whether to draw anything.
 */
package com.dorririo.universal_connection_overlay.client;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderHighlightEvent;

@EventBusSubscriber(modid = "universal_connection_overlay", value = Dist.CLIENT)
public final class ConnectionOverlayClientEvents {

    private ConnectionOverlayClientEvents() {
    }

    @SubscribeEvent
    public static void onRenderHighlight(RenderHighlightEvent.Block event) {
        ConnectionOverlayRenderer.render(event);
    }
}
