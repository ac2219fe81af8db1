// Stand-in for net.minecraft.server.level.ServerPlayer, so the mod runs outside the game.
package net.minecraft.server.level;

public class ServerPlayer extends net.minecraft.world.entity.player.Player {
}
