// Stand-in for net.minecraft.client.particle.Particle, so the mod runs outside the game.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.RandomSource;

public abstract class Particle {
    protected double f_107215_, f_107216_, f_107217_;
    protected boolean f_107219_ = true;
    protected final RandomSource f_107223_;
    protected int f_107225_;
    protected float f_107227_ = 1.0F, f_107228_ = 1.0F, f_107229_ = 1.0F, f_107230_ = 1.0F;
    protected float f_107231_, f_107204_;
    protected float f_172258_ = 1.0F;
    private int age;
    private boolean removed;

    /**
     * Position is ignored and f_107225_ stays 0, unlike the game, which stores the position and
     * rolls a lifetime.
     */
    protected Particle(ClientLevel level, double x, double y, double z) {
        this.f_107223_ = level.f_46441_;
    }

    protected Particle(ClientLevel level, double x, double y, double z, double vx, double vy, double vz) {
        this(level, x, y, z);
        this.f_107215_ = vx;
        this.f_107216_ = vy;
        this.f_107217_ = vz;
    }

    /** tick: ages; gone once past its lifetime f_107225_. */
    public void m_5989_() {
        if (age++ >= f_107225_) removed = true;
    }

    /** isAlive */
    public boolean m_107276_() { return !removed; }

    /** getRenderType */
    public abstract ParticleRenderType m_7556_();
}
