// Stand-in for net.minecraft.client.player.AbstractClientPlayer, so the mod runs outside the game.
package net.minecraft.client.player;

public abstract class AbstractClientPlayer extends net.minecraft.world.entity.player.Player {
}
