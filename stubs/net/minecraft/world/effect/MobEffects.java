// Stand-in for net.minecraft.world.effect.MobEffects, so the mod runs outside the game.
package net.minecraft.world.effect;

import static net.minecraft.world.effect.MobEffectCategory.*;
import static net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation.*;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MobEffects {
    public static final MobEffect f_19596_ = reg("speed", BENEFICIAL, 0x7CAFC6, Attributes.f_22279_, 0.2, MULTIPLY_TOTAL); // MOVEMENT_SPEED
    public static final MobEffect f_19597_ = reg("slowness", HARMFUL, 0x5A6C81, Attributes.f_22279_, -0.15, MULTIPLY_TOTAL); // MOVEMENT_SLOWDOWN
    public static final MobEffect f_19599_ = reg("mining_fatigue", HARMFUL, 0x4A4217, Attributes.f_22283_, -0.1, MULTIPLY_TOTAL); // DIG_SLOWDOWN
    public static final MobEffect f_19600_ = reg("strength", BENEFICIAL, 0x932423, Attributes.f_22281_, 3.0, ADDITION); // DAMAGE_BOOST
    public static final MobEffect f_19603_ = reg("jump_boost", BENEFICIAL, 0x22FF4C, null, 0, ADDITION); // JUMP
    public static final MobEffect f_19604_ = reg("nausea", HARMFUL, 0x551D4A, null, 0, ADDITION); // CONFUSION
    public static final MobEffect f_19605_ = reg("regeneration", BENEFICIAL, 0xCD5CAB, null, 0, ADDITION); // REGENERATION
    public static final MobEffect f_19606_ = reg("resistance", BENEFICIAL, 0x99453A, null, 0, ADDITION); // DAMAGE_RESISTANCE
    public static final MobEffect f_19607_ = reg("fire_resistance", BENEFICIAL, 0xE49A3A, null, 0, ADDITION); // FIRE_RESISTANCE
    public static final MobEffect f_19608_ = reg("water_breathing", BENEFICIAL, 0x2E5299, null, 0, ADDITION); // WATER_BREATHING
    public static final MobEffect f_19609_ = reg("invisibility", BENEFICIAL, 0x7F8392, null, 0, ADDITION); // INVISIBILITY
    public static final MobEffect f_19610_ = reg("blindness", HARMFUL, 0x1F1F23, null, 0, ADDITION); // BLINDNESS
    public static final MobEffect f_19611_ = reg("night_vision", BENEFICIAL, 0x1F1FA1, null, 0, ADDITION); // NIGHT_VISION
    public static final MobEffect f_19612_ = reg("hunger", HARMFUL, 0x587653, null, 0, ADDITION); // HUNGER
    public static final MobEffect f_19613_ = reg("weakness", HARMFUL, 0x484D48, Attributes.f_22281_, -4.0, ADDITION); // WEAKNESS
    public static final MobEffect f_19614_ = reg("poison", HARMFUL, 0x4E9331, null, 0, ADDITION); // POISON
    public static final MobEffect f_19615_ = reg("wither", HARMFUL, 0x352A27, null, 0, ADDITION); // WITHER
    public static final MobEffect f_19617_ = reg("absorption", BENEFICIAL, 0x2552A5, null, 0, ADDITION); // ABSORPTION
    public static final MobEffect f_19618_ = reg("saturation", BENEFICIAL, 0xF82423, null, 0, ADDITION); // SATURATION
    public static final MobEffect f_19620_ = reg("levitation", HARMFUL, 0xCEFFFF, null, 0, ADDITION); // LEVITATION
    public static final MobEffect f_19591_ = reg("slow_falling", BENEFICIAL, 0xFFEFD1, null, 0, ADDITION); // SLOW_FALLING
    public static final MobEffect f_19593_ = reg("dolphins_grace", BENEFICIAL, 0x88A3BE, null, 0, ADDITION); // DOLPHINS_GRACE
    public static final MobEffect f_216964_ = reg("darkness", HARMFUL, 0x292721, null, 0, ADDITION); // DARKNESS

    private static MobEffect reg(String id, MobEffectCategory cat, int color, Attribute a, double amount, AttributeModifier.Operation op) {
        MobEffect e = new MobEffect(cat, color);
        e.vanillaId = id;
        if (a != null) e.m_19472_(a, MobEffect.uuid(id), amount, op);
        return e;
    }
}
