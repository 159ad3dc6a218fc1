// Stand-in for Minecraft 1.21.1: the keys of the registries the mod names.
package net.minecraft.core.registries;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.Item;

public final class Registries {
    public static final ResourceKey<Item> ITEM = new ResourceKey<>(ResourceLocation.fromNamespaceAndPath("minecraft", "item"));
    public static final ResourceKey<SoundEvent> SOUND_EVENT =
        new ResourceKey<>(ResourceLocation.fromNamespaceAndPath("minecraft", "sound_event"));

    private Registries() {
    }
}
