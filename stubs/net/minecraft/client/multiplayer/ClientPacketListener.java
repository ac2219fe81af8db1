// Stand-in for net.minecraft.client.multiplayer.ClientPacketListener, so the mod runs outside the game.
package net.minecraft.client.multiplayer;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class ClientPacketListener {
    /** The tab list: who the client knows as online. */
    public final Map<UUID, PlayerInfo> players = new LinkedHashMap<>();

    /** getPlayerInfo */
    public PlayerInfo m_104949_(UUID id) { return players.get(id); }
}
