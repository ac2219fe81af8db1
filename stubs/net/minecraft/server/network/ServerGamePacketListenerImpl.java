// Stand-in for net.minecraft.server.network.ServerGamePacketListenerImpl, so the mod runs outside the game.
package net.minecraft.server.network;

import net.minecraft.network.Connection;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    public final Connection f_9742_; // connection
    private final ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
        this.f_9742_ = new Connection(player);
    }

    // teleport: the server moves its player; the host's sync carries the position to the client
    public void m_9774_(double x, double y, double z, float yRot, float xRot) { player.m_7678_(x, y, z, yRot, xRot); }
}
