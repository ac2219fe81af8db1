// Stand-in for net.minecraft.network.Connection, so the mod runs outside the game.
package net.minecraft.network;

import net.minecraft.server.level.ServerPlayer;

/** The server end of a player's connection; it knows its player. */
public class Connection {
    public final ServerPlayer player;

    public Connection(ServerPlayer player) { this.player = player; }
}
