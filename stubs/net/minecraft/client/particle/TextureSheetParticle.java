// Stand-in for net.minecraft.client.particle.TextureSheetParticle, so the mod runs outside the game.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

public abstract class TextureSheetParticle extends Particle {
    protected float f_107663_;
    /** The sprite index picked last, from the set's count. */
    public int sprite = -1;

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z) {
        super(level, x, y, z);
        this.f_107663_ = 0.1F * (f_107223_.m_188501_() * 0.5F + 0.5F) * 2.0F;
    }

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z, double vx, double vy, double vz) {
        super(level, x, y, z, vx, vy, vz);
        this.f_107663_ = 0.1F * (f_107223_.m_188501_() * 0.5F + 0.5F) * 2.0F;
    }

    /** setSpriteFromAge */
    public void m_108339_(SpriteSet sprites) { if (!f_107220_) sprite = sprites.m_5819_(f_107224_, f_107225_); }
}
