/*
 * Mod entry point; NeoForge builds this class once at load with the mod's event bus. The
 * constructor registers the rotation-overlay compatibility hook and the sounds, and hooks
 * ConnectionOverlayNetwork.register onto the bus so it runs when the bus posts the event that
 * method accepts.
 */
package com.dorririo.universal_connection_overlay;

import com.dorririo.universal_connection_overlay.common.ConnectionOverlayNetwork;
import com.dorririo.universal_connection_overlay.common.ConnectionOverlaySounds;
import com.dorririo.universal_connection_overlay.common.VanillaRotationOverlayCompatibility;
import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;

import org.slf4j.Logger;

@Mod(UniversalConnectionOverlay.MODID)
public class UniversalConnectionOverlay {
    public static final String MODID = "universal_connection_overlay";
    public static final Logger LOGGER = LogUtils.getLogger();

    public UniversalConnectionOverlay(IEventBus modEventBus, ModContainer modContainer) {
        VanillaRotationOverlayCompatibility.register();
        ConnectionOverlaySounds.register(modEventBus);
        modEventBus.addListener(ConnectionOverlayNetwork::register);
    }
}
