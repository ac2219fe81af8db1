// Stand-in for net.minecraft.world.entity.player.Player, so the mod runs outside the game.
package net.minecraft.world.entity.player;

public abstract class Player extends net.minecraft.world.entity.LivingEntity {
}
