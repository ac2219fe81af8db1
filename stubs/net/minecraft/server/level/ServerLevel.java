// Stand-in for net.minecraft.server.level.ServerLevel, so the mod runs outside the game.
package net.minecraft.server.level;

public class ServerLevel extends net.minecraft.world.level.Level {
}
