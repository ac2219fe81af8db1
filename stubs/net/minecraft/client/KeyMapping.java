// Stand-in for net.minecraft.client.KeyMapping, so the mod runs outside the game.
package net.minecraft.client;

public class KeyMapping {
}
