/*
 * Tracks whether overlays are active: one flag for the client's own player, and on the server a
 * set of player UUIDs that have overlays turned off.
 */
package com.dorririo.universal_connection_overlay.common;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public final class ConnectionOverlayState {
    private static boolean enabled = true;
    /**
     * Players absent from this set count as enabled, so players start with overlays on, and a
     * repeated add or remove changes nothing.
     */
    private static final Set<UUID> SERVER_DISABLED_PLAYERS = ConcurrentHashMap.newKeySet();

    private ConnectionOverlayState() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean toggle() {
        enabled = !enabled;
        return enabled;
    }

    public static boolean isEnabledFor(Player player) {
        // The side of the player's level decides which store answers, the client flag or the
        // server set.
        return player.level().isClientSide() ? enabled : !SERVER_DISABLED_PLAYERS.contains(player.getUUID());
    }

    public static void setServerEnabled(ServerPlayer player, boolean enabled) {
        if (enabled) {
            SERVER_DISABLED_PLAYERS.remove(player.getUUID());
        } else {
            SERVER_DISABLED_PLAYERS.add(player.getUUID());
        }
    }
}
