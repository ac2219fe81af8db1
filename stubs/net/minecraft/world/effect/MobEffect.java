// Stand-in for net.minecraft.world.effect.MobEffect, so the mod runs outside the game.
package net.minecraft.world.effect;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

/** An effect kind: whether it helps, and the attribute modifiers it puts on while active. */
public class MobEffect {
    private final Map<Attribute, AttributeModifier> attributeModifiers = new LinkedHashMap<>();
    private final MobEffectCategory category;

    protected MobEffect(MobEffectCategory category, int color) { this.category = category; }

    public MobEffect m_19472_(Attribute attribute, String uuid, double amount, AttributeModifier.Operation op) { // addAttributeModifier
        attributeModifiers.put(attribute, new AttributeModifier(UUID.fromString(uuid), "effect", amount, op));
        return this;
    }

    /** Puts each modifier on the entity with its amount times (amplifier + 1). */
    public void addModifiers(LivingEntity entity, int amp) {
        attributeModifiers.forEach((a, m) -> {
            AttributeInstance i = entity.m_21051_(a);
            if (i != null) { i.m_22120_(m.m_22209_()); i.m_22125_(new AttributeModifier(m.m_22209_(), "effect", m.amount() * (amp + 1), m.operation())); }
        });
    }
    public void removeModifiers(LivingEntity entity) {
        attributeModifiers.forEach((a, m) -> { AttributeInstance i = entity.m_21051_(a); if (i != null) i.m_22120_(m.m_22209_()); });
    }

    public boolean m_6584_(int duration, int amp) { return false; } // isDurationEffectTick: of the stand-in's effects only Regeneration does per-tick work
    /** The per-tick work, on the ticks m_6584_ asks for. */
    public void applyTick(LivingEntity entity, int amp) { }
    public boolean m_19486_() { return category == MobEffectCategory.BENEFICIAL; } // isBeneficial
}
