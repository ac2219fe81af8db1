// Stand-in for net.minecraft.client.Minecraft, so the mod runs outside the game.
package net.minecraft.client;

public class Minecraft {
}
