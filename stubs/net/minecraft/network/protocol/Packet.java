// Stand-in for net.minecraft.network.protocol.Packet, so the mod runs outside the game.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
