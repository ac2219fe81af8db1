// Stand-in for net.minecraft.client.player.LocalPlayer, so the mod runs outside the game.
package net.minecraft.client.player;

public class LocalPlayer extends net.minecraft.client.player.AbstractClientPlayer {
}
