// Stand-in for net.minecraft.core.particles.ParticleTypes, so the mod runs outside the game.
package net.minecraft.core.particles;

/** The vanilla particle types the mod sends; each one is named by its field. */
public class ParticleTypes {
    /**
     * Each id here is minecraft: plus the field name, not the particle name the game registers.
     */
    public static final SimpleParticleType f_123744_ = new SimpleParticleType("f_123744_"), f_123746_ = new SimpleParticleType("f_123746_");
    public static final SimpleParticleType f_123747_ = new SimpleParticleType("f_123747_"), f_123754_ = new SimpleParticleType("f_123754_");
    public static final SimpleParticleType f_123755_ = new SimpleParticleType("f_123755_"), f_123759_ = new SimpleParticleType("f_123759_");
    public static final SimpleParticleType f_123760_ = new SimpleParticleType("f_123760_"), f_123762_ = new SimpleParticleType("f_123762_");
    public static final SimpleParticleType f_123769_ = new SimpleParticleType("f_123769_"), f_123771_ = new SimpleParticleType("f_123771_");
    public static final SimpleParticleType f_123772_ = new SimpleParticleType("f_123772_"), f_123795_ = new SimpleParticleType("f_123795_");
    public static final SimpleParticleType f_123796_ = new SimpleParticleType("f_123796_"), f_123797_ = new SimpleParticleType("f_123797_");
    public static final SimpleParticleType f_123799_ = new SimpleParticleType("f_123799_"), f_123804_ = new SimpleParticleType("f_123804_");
    public static final SimpleParticleType f_123809_ = new SimpleParticleType("f_123809_"), f_123810_ = new SimpleParticleType("f_123810_");
    public static final SimpleParticleType f_123812_ = new SimpleParticleType("f_123812_"), f_123813_ = new SimpleParticleType("f_123813_");
    public static final SimpleParticleType f_175830_ = new SimpleParticleType("f_175830_");
}
