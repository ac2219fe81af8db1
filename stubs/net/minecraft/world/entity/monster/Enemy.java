// Stand-in for net.minecraft.world.entity.monster.Enemy, so the mod runs outside the game.
package net.minecraft.world.entity.monster;

public interface Enemy {
}
