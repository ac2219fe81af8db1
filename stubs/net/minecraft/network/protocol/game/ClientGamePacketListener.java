// Stand-in for net.minecraft.network.protocol.game.ClientGamePacketListener, so the mod runs outside the game.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
}
