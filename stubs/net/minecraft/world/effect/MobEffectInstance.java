// Stand-in for net.minecraft.world.effect.MobEffectInstance, so the mod runs outside the game.
package net.minecraft.world.effect;

/** One active effect: kind, ticks left and amplifier. */
public class MobEffectInstance {
    private final MobEffect effect;
    private int duration, amplifier;

    public MobEffectInstance(MobEffect effect, int duration) { this(effect, duration, 0); }
    public MobEffectInstance(MobEffect effect, int duration, int amplifier) { this(effect, duration, amplifier, false, true); }
    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) { this(effect, duration, amplifier, ambient, visible, visible); }
    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect; this.duration = duration; this.amplifier = amplifier;
    }

    public MobEffect m_19544_() { return effect; } // getEffect
    public int m_19557_() { return duration; } // getDuration
    public int m_19564_() { return amplifier; } // getAmplifier

    /** Merges a re-applied instance: a higher amplifier wins, a longer duration at the same amplifier wins. */
    public boolean update(MobEffectInstance o) {
        if (o.amplifier > amplifier) { amplifier = o.amplifier; duration = o.duration; return true; }
        if (o.amplifier == amplifier && duration < o.duration) { duration = o.duration; return true; }
        return false;
    }

    /** One tick less; false once it has run out. */
    public boolean tickDown() { if (duration > 0) duration--; return duration > 0; }
}
