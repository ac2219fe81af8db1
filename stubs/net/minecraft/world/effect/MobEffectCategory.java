// Stand-in for net.minecraft.world.effect.MobEffectCategory, so the mod runs outside the game.
package net.minecraft.world.effect;

public enum MobEffectCategory {
    BENEFICIAL, HARMFUL;
}
