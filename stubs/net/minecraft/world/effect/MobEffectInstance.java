// Stand-in for net.minecraft.world.effect.MobEffectInstance, so the mod runs outside the game.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

/** One active effect: kind, ticks left, amplifier and display flags. */
public class MobEffectInstance implements Comparable<MobEffectInstance> {
    private final MobEffect effect;
    private int duration, amplifier;
    private boolean ambient, visible, showIcon;

    public MobEffectInstance(MobEffect effect) { this(effect, 0, 0); }
    public MobEffectInstance(MobEffect effect, int duration) { this(effect, duration, 0); }
    public MobEffectInstance(MobEffect effect, int duration, int amplifier) { this(effect, duration, amplifier, false, true); }
    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) { this(effect, duration, amplifier, ambient, visible, visible); }
    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect; this.duration = duration; this.amplifier = amplifier;
        this.ambient = ambient; this.visible = visible; this.showIcon = showIcon;
    }
    public MobEffectInstance(MobEffectInstance o) { this(o.effect, o.duration, o.amplifier, o.ambient, o.visible, o.showIcon); }

    public MobEffect m_19544_() { return effect; } // getEffect
    public int m_19557_() { return duration; } // getDuration
    public int m_19564_() { return amplifier; } // getAmplifier

    /** Merges a re-applied instance: a higher amplifier wins, a longer duration at the same amplifier wins. */
    public boolean m_19558_(MobEffectInstance o) { // update
        boolean changed = false;
        if (o.amplifier > amplifier) { amplifier = o.amplifier; duration = o.duration; changed = true; }
        else if (o.amplifier == amplifier && duration < o.duration) { duration = o.duration; changed = true; }
        if (o.ambient != ambient && (!o.ambient || changed)) { ambient = o.ambient; changed = true; }
        if (o.visible != visible) { visible = o.visible; changed = true; }
        if (o.showIcon != showIcon) { showIcon = o.showIcon; changed = true; }
        return changed;
    }

    /** One tick: the effect's own tick when due, then one tick less; false once it has run out. */
    public boolean m_19552_(LivingEntity entity, Runnable onExpire) { // tick
        if (duration > 0) {
            if (effect.m_6584_(duration, amplifier)) m_19550_(entity);
            duration--;
        }
        return duration > 0;
    }
    public void m_19550_(LivingEntity entity) { if (duration > 0) effect.m_6742_(entity, amplifier); } // applyEffect

    @Override public int compareTo(MobEffectInstance o) { return Integer.compare(duration, o.duration); }
    @Override public boolean equals(Object o) {
        return o instanceof MobEffectInstance m && m.effect == effect && m.duration == duration && m.amplifier == amplifier && m.ambient == ambient;
    }
    @Override public int hashCode() { return effect.hashCode() * 31 + duration * 7 + amplifier; }
    @Override public String toString() { return effect + " x " + (amplifier + 1) + ", Duration: " + duration; }
}
