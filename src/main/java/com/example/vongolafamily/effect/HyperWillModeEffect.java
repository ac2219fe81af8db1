/*
 * A mob effect that sets up two attribute modifiers in its constructor, one on Attributes.f_22279_
 * and one on Attributes.f_22281_, each with amount 1.3 and MULTIPLY_TOTAL.
 */
package com.example.vongolafamily.effect;

import java.util.UUID;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class HyperWillModeEffect extends MobEffect {
    /**
     * Fixed UUIDs give these modifiers the same identity every time the effect is built;
     * DyingWillModeEffect uses a different pair.
     */
    private static final UUID SPEED_UUID = UUID.fromString("8c0a9b7b-2a77-4d24-8f63-2f4c3e8d8f31");
    private static final UUID DAMAGE_UUID = UUID.fromString("a4f4d7c0-2d4b-4a1f-a6ab-4c5b2b7a3a10");

    public HyperWillModeEffect(MobEffectCategory category, int color) {
        super(category, color);

        // MULTIPLY_TOTAL scales the value by 1 plus the amount, so 1.3 gives 2.3 times: a value of
        // 0.3 becomes 0.69.
        m_19472_(
                Attributes.f_22279_,
                SPEED_UUID.toString(),
                1.3,
                AttributeModifier.Operation.MULTIPLY_TOTAL
        );

        m_19472_(
                Attributes.f_22281_,
                DAMAGE_UUID.toString(),
                1.3,
                AttributeModifier.Operation.MULTIPLY_TOTAL
        );
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return false;
    }
}
