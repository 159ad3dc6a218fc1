// Stand-in for Minecraft 1.21.1: the client, with its player, level, open screen and registered key mappings.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;

import org.jetbrains.annotations.Nullable;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final List<KeyMapping> keyMappings = new ArrayList<>();
    @Nullable
    public LocalPlayer player;
    @Nullable
    public ClientLevel level;
    /** The open screen, or null in game. */
    @Nullable
    public Object screen;

    public static Minecraft getInstance() {
        return INSTANCE;
    }
}
