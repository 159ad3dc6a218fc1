/*
 * Binds a toggle key, V by default, that flips the client-side overlay flag, reports the new value
 * to the server and shows the result in the action bar; on login the current flag is sent again so
 * the server starts from the client's value.
 */
package com.dorririo.universal_connection_overlay.client;

import com.dorririo.universal_connection_overlay.common.ConnectionOverlayState;
import com.dorririo.universal_connection_overlay.common.payload.OverlayStatePayload;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "universal_connection_overlay", value = Dist.CLIENT)
public final class ConnectionOverlayKeyMappings {
    /**
     * Registered through registerKeyMappings; the two translation keys name the binding and its
     * category in the controls screen.
     */
    private static final KeyMapping TOGGLE_OVERLAY = new KeyMapping(
        "key.universal_connection_overlay.toggle_overlay",
        InputConstants.Type.KEYSYM,
        InputConstants.KEY_V,
        "key.categories.universal_connection_overlay"
    );

    private ConnectionOverlayKeyMappings() {
    }

    @SubscribeEvent
    public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(TOGGLE_OVERLAY);
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft minecraft = Minecraft.getInstance();
        // Drains every click queued since the last tick, so two presses in one tick toggle twice
        // and end where they started; presses made while a screen is open or before a player
        // exists are consumed and dropped.
        while (TOGGLE_OVERLAY.consumeClick()) {
            if (minecraft.player != null && minecraft.screen == null) {
                boolean enabled = ConnectionOverlayState.toggle();
                // The server is told of each flip, matching the flag ConnectionOverlayState now
                // holds.
                PacketDistributor.sendToServer(new OverlayStatePayload(enabled));
                String messageKey = enabled
                    ? "message.universal_connection_overlay.overlay_enabled"
                    : "message.universal_connection_overlay.overlay_disabled";
                minecraft.player.displayClientMessage(Component.translatable(messageKey), true);
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerLoggingIn(ClientPlayerNetworkEvent.LoggingIn event) {
        PacketDistributor.sendToServer(new OverlayStatePayload(ConnectionOverlayState.isEnabled()));
    }
}
