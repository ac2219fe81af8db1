// Stand-in for net.minecraft.world.entity.AgeableMob, so the mod runs outside the game.
package net.minecraft.world.entity;

public abstract class AgeableMob extends net.minecraft.world.entity.PathfinderMob {
}
