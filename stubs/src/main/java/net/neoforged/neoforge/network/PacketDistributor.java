// Stand-in for NeoForge 21.1: sends a payload from the client player to its side on the server.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    private PacketDistributor() {
    }

    public static void sendToServer(CustomPacketPayload payload) {
        var serverPlayer = Minecraft.getInstance().player.serverPlayer;
        PayloadRegistrar.receiveOnServer(payload, () -> serverPlayer);
    }
}
