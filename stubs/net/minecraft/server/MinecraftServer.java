// Stand-in for net.minecraft.server.MinecraftServer, so the mod runs outside the game.
package net.minecraft.server;

public class MinecraftServer {
}
