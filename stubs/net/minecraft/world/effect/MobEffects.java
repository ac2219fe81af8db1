// Stand-in for net.minecraft.world.effect.MobEffects, so the mod runs outside the game.
package net.minecraft.world.effect;

import static net.minecraft.world.effect.MobEffectCategory.*;

import java.util.UUID;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/** The effects the mod gives or reads, and whether each helps (Cloud Tonfa counts the harmful ones). */
public class MobEffects {
    public static final MobEffect f_19596_ = new MobEffect(BENEFICIAL, 0); // MOVEMENT_SPEED
    public static final MobEffect f_19597_ = new MobEffect(HARMFUL, 0); // MOVEMENT_SLOWDOWN
    public static final MobEffect f_19599_ = new MobEffect(HARMFUL, 0); // DIG_SLOWDOWN
    // Only Strength and Weakness change what the mod reads: attack damage, +3 and -4 per level.
    public static final MobEffect f_19600_ = reg(BENEFICIAL, Attributes.f_22281_, 3.0); // DAMAGE_BOOST
    public static final MobEffect f_19603_ = new MobEffect(BENEFICIAL, 0); // JUMP
    public static final MobEffect f_19604_ = new MobEffect(HARMFUL, 0); // CONFUSION
    // Regeneration heals 1 on each tick whose remaining duration is a multiple of 50 >> amplifier (at least 1).
    public static final MobEffect f_19605_ = new MobEffect(BENEFICIAL, 0) { // REGENERATION
        @Override public boolean m_6584_(int duration, int amp) { return duration % Math.max(1, 50 >> amp) == 0; }
        @Override public void applyTick(LivingEntity entity, int amp) { if (entity.m_21223_() > 0.0F) entity.m_21153_(entity.m_21223_() + 1.0F); }
    };
    public static final MobEffect f_19606_ = new MobEffect(BENEFICIAL, 0); // DAMAGE_RESISTANCE
    public static final MobEffect f_19608_ = new MobEffect(BENEFICIAL, 0); // WATER_BREATHING
    public static final MobEffect f_19609_ = new MobEffect(BENEFICIAL, 0); // INVISIBILITY
    public static final MobEffect f_19610_ = new MobEffect(HARMFUL, 0); // BLINDNESS
    public static final MobEffect f_19611_ = new MobEffect(BENEFICIAL, 0); // NIGHT_VISION
    public static final MobEffect f_19612_ = new MobEffect(HARMFUL, 0); // HUNGER
    public static final MobEffect f_19613_ = reg(HARMFUL, Attributes.f_22281_, -4.0); // WEAKNESS
    public static final MobEffect f_19614_ = new MobEffect(HARMFUL, 0); // POISON
    public static final MobEffect f_19615_ = new MobEffect(HARMFUL, 0); // WITHER
    public static final MobEffect f_19617_ = new MobEffect(BENEFICIAL, 0); // ABSORPTION
    public static final MobEffect f_19618_ = new MobEffect(BENEFICIAL, 0); // SATURATION
    public static final MobEffect f_19591_ = new MobEffect(BENEFICIAL, 0); // SLOW_FALLING
    public static final MobEffect f_19593_ = new MobEffect(BENEFICIAL, 0); // DOLPHINS_GRACE
    public static final MobEffect f_216964_ = new MobEffect(HARMFUL, 0); // DARKNESS

    private static MobEffect reg(MobEffectCategory cat, Attribute a, double amount) {
        return new MobEffect(cat, 0).m_19472_(a, UUID.randomUUID().toString(), amount, AttributeModifier.Operation.ADDITION);
    }
}
