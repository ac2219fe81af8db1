// Stand-in for net.minecraftforge.common.MinecraftForge, so the mod runs outside the game.
package net.minecraftforge.common;

public class MinecraftForge {
}
