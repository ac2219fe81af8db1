/*
 * A beneficial mob effect with a fixed color and no overrides of its own; ModEffects registers it
 * as thunder_set.
 */
package com.example.vongolafamily.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class ThunderSetEffect extends MobEffect {

    public ThunderSetEffect() {
        super(
                MobEffectCategory.BENEFICIAL,
                0x7CFF7C
        );
    }
}
