/*
 * Registers the mod's particle types in the "vongolafamily" namespace through a deferred register;
 * register must hook it to the mod event bus before MARE_LIGHTNING_ARC can be used.
 */
package com.example.vongolafamily.particle;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModParticleTypes {
    public static final DeferredRegister<ParticleType<?>> PARTICLES =
            DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "vongolafamily");

    /**
     * The supplier runs only when the registry event fires, creating one SimpleParticleType under
     * the name "mare_lightning_arc".
     */
    public static final RegistryObject<SimpleParticleType> MARE_LIGHTNING_ARC =
            PARTICLES.register("mare_lightning_arc",
                    () -> new SimpleParticleType(true));

    public static void register(IEventBus eventBus) {
        PARTICLES.register(eventBus);
    }
}
