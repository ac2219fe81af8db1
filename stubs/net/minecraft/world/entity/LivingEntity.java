// Stand-in for net.minecraft.world.entity.LivingEntity, so the mod runs outside the game.
package net.minecraft.world.entity;

public abstract class LivingEntity extends net.minecraft.world.entity.Entity {
}
