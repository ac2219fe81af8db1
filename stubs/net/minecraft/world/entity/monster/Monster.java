// Stand-in for net.minecraft.world.entity.monster.Monster, so the mod runs outside the game.
package net.minecraft.world.entity.monster;

public abstract class Monster extends net.minecraft.world.entity.PathfinderMob implements net.minecraft.world.entity.monster.Enemy {
}
