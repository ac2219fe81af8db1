// Stand-in for net.minecraftforge.network.PacketDistributor, so the mod runs outside the game.
package net.minecraftforge.network;

public class PacketDistributor<T> {
}
