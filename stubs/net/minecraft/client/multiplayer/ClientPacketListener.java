// Stand-in for net.minecraft.client.multiplayer.ClientPacketListener, so the mod runs outside the game.
package net.minecraft.client.multiplayer;

import java.util.UUID;

public class ClientPacketListener {
    /** getPlayerInfo: this client keeps no player list. */
    public PlayerInfo m_104949_(UUID id) { return null; }
}
