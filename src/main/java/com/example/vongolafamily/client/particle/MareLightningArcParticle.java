/*
 * Defines a short-lived textured particle for lightning arcs. Its Provider creates each particle
 * with the shared SpriteSet, and the particle keeps exactly the velocity it is spawned with. Every
 * tick it adds a random per-particle roll step, damps its velocity, shrinks two scaled fields and
 * calls m_108339_ with the set again.
 */
package com.example.vongolafamily.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

public class MareLightningArcParticle extends TextureSheetParticle {
    private final SpriteSet sprites;
    private final float rollSpeed;

    protected MareLightningArcParticle(ClientLevel level, double x, double y, double z, double vx, double vy, double vz, SpriteSet sprites) {
        super(level, x, y, z, vx, vy, vz);
        this.sprites = sprites;

        // These are assigned after super, so the fields hold exactly vx, vy and vz whatever the
        // superclass constructor stored.
        this.f_107215_ = vx;
        this.f_107216_ = vy;
        this.f_107217_ = vz;

        this.f_107663_ *= 0.9F + this.f_107223_.m_188501_() * 0.5F;
        this.f_107225_ = 5 + this.f_107223_.m_188503_(3);
        this.f_107219_ = false;

        this.f_172258_ = 0.9F;
        this.f_107227_ = 0.9F;
        this.f_107228_ = 1.0F;
        this.f_107229_ = 0.82F;
        this.f_107230_ = 0.96F;
        this.f_107231_ = this.f_107223_.m_188501_() * ((float) Math.PI * 2F);
        // Both angles start at the same random value, matching the copy each tick makes before
        // adding rollSpeed.
        this.f_107204_ = this.f_107231_;
        // The roll step is centred on zero, so arcs spin either way. A draw of 0.9 gives (0.9 -
        // 0.5) * 0.35 = 0.14 per tick.
        this.rollSpeed = (this.f_107223_.m_188501_() - 0.5F) * 0.35F;

        this.m_108339_(sprites);
    }

    @Override
    public void m_5989_() {
        // f_107204_ takes the previous f_107231_ before rollSpeed is added, so the two differ by
        // exactly rollSpeed after this step.
        this.f_107204_ = this.f_107231_;
        this.f_107231_ += this.rollSpeed;
        super.m_5989_();
        // After super runs, each velocity component keeps 86% per tick, so a speed of 1.0 falls to
        // about 0.35 after seven ticks.
        this.f_107215_ *= 0.86D;
        this.f_107216_ *= 0.86D;
        this.f_107217_ *= 0.86D;
        // f_107230_ decays geometrically: 0.96 becomes about 0.79 after one tick and about 0.24
        // after seven.
        this.f_107230_ *= 0.82F;
        this.f_107663_ *= 0.97F;
        this.m_108339_(this.sprites);
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    /**
     * Holds the SpriteSet given at registration and passes that same set to every particle it
     * creates. The type argument is not used.
     */
    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z, double vx, double vy, double vz) {
            return new MareLightningArcParticle(level, x, y, z, vx, vy, vz, this.sprites);
        }
    }
}
