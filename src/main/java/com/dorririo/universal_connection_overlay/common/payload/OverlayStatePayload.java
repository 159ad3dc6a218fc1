/*
 * Carries one boolean from the client to the server saying whether the sending player has the
 * overlay turned on. The codec writes and reads only that flag, and handle stores it for the
 * sending server player through ConnectionOverlayState.
 */
package com.dorririo.universal_connection_overlay.common.payload;

import com.dorririo.universal_connection_overlay.common.ConnectionOverlayState;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * 连接覆盖层启用状态同步包。
 */
public record OverlayStatePayload(boolean enabled) implements CustomPacketPayload {

    /**
     * The payload is identified and matched by this namespace and path.
     */
    public static final Type<OverlayStatePayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("universal_connection_overlay", "overlay_state")
    );
    /**
     * Encodes the payload as a single boolean; on decode, composite passes the read value straight
     * to the record constructor.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, OverlayStatePayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.BOOL,
            OverlayStatePayload::enabled,
            OverlayStatePayload::new
    );

    @Override
    public Type<OverlayStatePayload> type() {
        return TYPE;
    }

    public static void handle(OverlayStatePayload payload, IPayloadContext context) {
        // 服务端：记录发送方玩家的覆盖层启用状态
        if (context.player() instanceof ServerPlayer serverPlayer) {
            ConnectionOverlayState.setServerEnabled(serverPlayer, payload.enabled());
        }
    }
}
