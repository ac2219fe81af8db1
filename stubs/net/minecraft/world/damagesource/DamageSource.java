// Stand-in for net.minecraft.world.damagesource.DamageSource, so the mod runs outside the game.
package net.minecraft.world.damagesource;

public class DamageSource {
}
