// Stand-in for net.minecraftforge.event.ServerChatEvent, so the mod runs outside the game.
package net.minecraftforge.event;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

@net.minecraftforge.eventbus.api.Cancelable
public class ServerChatEvent extends net.minecraftforge.eventbus.api.Event {
    private final ServerPlayer player;
    private final Component message;

    /** message: the line as typed, without the sender's name. */
    public ServerChatEvent(ServerPlayer player, Component message) {
        this.player = player;
        this.message = message;
    }

    public ServerPlayer getPlayer() { return player; }
    public Component getMessage() { return message; }
}
