// Stand-in for net.minecraft.network.FriendlyByteBuf, so the mod runs outside the game.
package net.minecraft.network;

public class FriendlyByteBuf {
}
