/*
 * A mob effect that sets up two attribute modifiers in its constructor, one on Attributes.f_22279_
 * and one on Attributes.f_22281_, each with amount 1.0 and MULTIPLY_TOTAL.
 */
package com.example.vongolafamily.effect;

import java.util.UUID;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class DyingWillModeEffect extends MobEffect {
    /**
     * Fixed UUIDs give these modifiers the same identity every time the effect is built;
     * HyperWillModeEffect uses a different pair.
     */
    private static final UUID SPEED_UUID = UUID.fromString("2b54a9b3-3f6e-4a1f-bd1a-7e0df8b4b0a1");
    private static final UUID DAMAGE_UUID = UUID.fromString("d7c2f195-7b53-4c70-8f8c-62c67c3d3a7a");

    public DyingWillModeEffect(MobEffectCategory category, int color) {
        super(category, color);

        // MULTIPLY_TOTAL scales the value by 1 plus the amount, so 1.0 doubles it: a value of 0.3
        // becomes 0.6.
        m_19472_(
                Attributes.f_22279_,
                SPEED_UUID.toString(),
                1.0,
                AttributeModifier.Operation.MULTIPLY_TOTAL
        );

        m_19472_(
                Attributes.f_22281_,
                DAMAGE_UUID.toString(),
                1.0,
                AttributeModifier.Operation.MULTIPLY_TOTAL
        );
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return false;
    }
}
