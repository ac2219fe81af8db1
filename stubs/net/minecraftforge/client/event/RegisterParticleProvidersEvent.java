// Stand-in for net.minecraftforge.client.event.RegisterParticleProvidersEvent, so the mod runs outside the game.
package net.minecraftforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraftforge.eventbus.api.Event;

public class RegisterParticleProvidersEvent extends Event {
    public static final Map<ParticleType<?>, ParticleProvider<?>> PROVIDERS = new LinkedHashMap<>();
    /** The sprite set handed to sprite-based particles; nothing is drawn. */
    public static final SpriteSet SPRITES = new SpriteSet() { };

    public <T extends ParticleOptions> void register(ParticleType<T> type, ParticleEngine.SpriteParticleRegistration<T> registration) {
        PROVIDERS.put(type, registration.create(SPRITES));
    }

    /** Host: the client making a particle sent by the server; null (dropped) without a provider. */
    @SuppressWarnings("unchecked")
    public static <T extends ParticleOptions> Particle create(ParticleType<T> type, T options, ClientLevel level, double x, double y, double z, double vx, double vy, double vz) {
        ParticleProvider<T> p = (ParticleProvider<T>) PROVIDERS.get(type);
        return p == null ? null : p.m_6966_(options, level, x, y, z, vx, vy, vz);
    }
}
