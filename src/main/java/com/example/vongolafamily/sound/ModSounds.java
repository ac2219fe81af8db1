/*
 * Registers two sound events in the "vongolafamily" namespace through a deferred register that
 * register hooks to the mod event bus. Each event's location repeats its registry name, so the
 * name it is registered under and the location the SoundEvent carries stay the same string.
 */
package com.example.vongolafamily.sound;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "vongolafamily");

    public static final RegistryObject<SoundEvent> THUNDER_SET = SOUND_EVENTS.register(
            "thunder_set",
            () -> new SoundEvent(new ResourceLocation("vongolafamily", "thunder_set"))
    );

    public static final RegistryObject<SoundEvent> NINJAGO_SPIN_LOOP = SOUND_EVENTS.register(
            "ninjago_spin_loop",
            () -> new SoundEvent(new ResourceLocation("vongolafamily", "ninjago_spin_loop"))
    );

    public static void register(IEventBus eventBus) {
        SOUND_EVENTS.register(eventBus);
    }
}
