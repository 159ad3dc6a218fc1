/*
 * Declares the wrench sound event through a deferred register and plays it at a block position for
 * everyone nearby.
 */
package com.dorririo.universal_connection_overlay.common;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ConnectionOverlaySounds {
    private static final DeferredRegister<SoundEvent> SOUND_EVENTS =
        DeferredRegister.create(Registries.SOUND_EVENT, "universal_connection_overlay");

    /**
     * The holder is bound only after register has attached SOUND_EVENTS to the mod event bus and
     * registration has run, so WRENCH.get() works only from then on.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> WRENCH = SOUND_EVENTS.register(
        "wrench",
        () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("universal_connection_overlay", "wrench"))
    );

    private ConnectionOverlaySounds() {
    }

    public static void register(IEventBus modEventBus) {
        SOUND_EVENTS.register(modEventBus);
    }

    public static void playWrench(Level level, BlockPos pos) {
        // A null player excludes no one, so on the server every nearby player, including the one
        // who clicked, hears the sound at volume 1 and pitch 1.
        level.playSound(null, pos, WRENCH.get(), SoundSource.BLOCKS, 1.0F, 1.0F);
    }
}
