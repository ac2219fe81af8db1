// Stand-in for net.minecraft.world.effect.MobEffect, so the mod runs outside the game.
package net.minecraft.world.effect;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;

/** An effect kind: its attribute modifiers (scaled by amplifier + 1) and, for the vanilla ones, their tick. */
public class MobEffect {
    private final Map<Attribute, AttributeModifier> attributeModifiers = new LinkedHashMap<>();
    private final MobEffectCategory category;
    private final int color;
    String vanillaId = "";

    protected MobEffect(MobEffectCategory category, int color) { this.category = category; this.color = color; }

    public MobEffect m_19472_(Attribute attribute, String uuid, double amount, AttributeModifier.Operation op) { // addAttributeModifier
        attributeModifiers.put(attribute, new AttributeModifier(UUID.fromString(uuid), toString(), amount, op));
        return this;
    }

    public void m_6385_(LivingEntity entity, AttributeMap map, int amp) { // addAttributeModifiers
        attributeModifiers.forEach((a, m) -> {
            AttributeInstance i = map.m_22146_(a);
            if (i != null) { i.m_22130_(m); i.m_22125_(new AttributeModifier(m.m_22209_(), m.m_22214_(), m_7048_(amp, m), m.m_22217_())); }
        });
        if (vanillaId.equals("absorption")) entity.m_7911_(entity.m_6103_() + 4 * (amp + 1));
    }
    public void m_6386_(LivingEntity entity, AttributeMap map, int amp) { // removeAttributeModifiers
        attributeModifiers.forEach((a, m) -> { AttributeInstance i = map.m_22146_(a); if (i != null) i.m_22130_(m); });
        if (vanillaId.equals("absorption")) entity.m_7911_(entity.m_6103_() - 4 * (amp + 1));
        if (vanillaId.equals("health_boost") && entity.m_21223_() > entity.m_21233_()) entity.m_21153_(entity.m_21233_());
    }
    public double m_7048_(int amp, AttributeModifier m) { return m.m_22218_() * (amp + 1); } // getAttributeModifierValue

    public void m_6742_(LivingEntity e, int amp) { // applyEffectTick
        switch (vanillaId) {
            case "regeneration" -> { if (e.m_21223_() < e.m_21233_()) e.m_5634_(1.0F); }
            case "poison" -> { if (e.m_21223_() > 1.0F) e.m_6469_(DamageSource.f_19319_, 1.0F); }
            case "wither" -> e.m_6469_(DamageSource.f_19320_, 1.0F);
            case "hunger" -> { if (e instanceof Player p) p.causeFoodExhaustion(0.005F * (amp + 1)); }
            case "saturation" -> { if (e instanceof Player p && !e.f_19853_.f_46443_) p.m_36324_().m_38707_(amp + 1, 1.0F); }
            case "instant_health" -> e.m_5634_(Math.max(4 << amp, 0));
            case "instant_damage" -> e.m_6469_(DamageSource.f_19319_, 6 << amp);
            default -> { }
        }
    }

    public boolean m_6584_(int duration, int amp) { // isDurationEffectTick
        return switch (vanillaId) {
            case "regeneration" -> { int k = 50 >> amp; yield k <= 0 || duration % k == 0; }
            case "poison" -> { int k = 25 >> amp; yield k <= 0 || duration % k == 0; }
            case "wither" -> { int k = 40 >> amp; yield k <= 0 || duration % k == 0; }
            case "hunger", "saturation" -> true;
            case "instant_health", "instant_damage" -> duration >= 1;
            default -> false;
        };
    }

    public boolean m_19486_() { return category == MobEffectCategory.BENEFICIAL; } // isBeneficial
    @Override public String toString() { return vanillaId.isEmpty() ? getClass().getSimpleName() : "effect.minecraft." + vanillaId; }

    static String uuid(String id) { return UUID.nameUUIDFromBytes(("effect." + id).getBytes(StandardCharsets.UTF_8)).toString(); }
}
