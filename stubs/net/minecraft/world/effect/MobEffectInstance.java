// Stand-in for net.minecraft.world.effect.MobEffectInstance, so the mod runs outside the game.
package net.minecraft.world.effect;

public class MobEffectInstance {
}
