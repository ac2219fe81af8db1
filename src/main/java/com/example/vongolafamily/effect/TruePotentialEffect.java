/*
 * A beneficial mob effect with a fixed color and no overrides; ModEffects registers it as
 * true_potential.
 */
package com.example.vongolafamily.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class TruePotentialEffect extends MobEffect {

    public TruePotentialEffect() {
        super(
                MobEffectCategory.BENEFICIAL,
                0x2EA7FF // neon blue aura
        );
    }

}
