// Stand-in for net.minecraft.world.entity.PathfinderMob, so the mod runs outside the game.
package net.minecraft.world.entity;

public abstract class PathfinderMob extends net.minecraft.world.entity.Mob {
}
