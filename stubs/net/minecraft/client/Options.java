// Stand-in for net.minecraft.client.Options, so the mod runs outside the game.
package net.minecraft.client;

public class Options {
}
