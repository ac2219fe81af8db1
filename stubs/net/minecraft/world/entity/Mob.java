// Stand-in for net.minecraft.world.entity.Mob, so the mod runs outside the game.
package net.minecraft.world.entity;

public abstract class Mob extends net.minecraft.world.entity.LivingEntity {
}
