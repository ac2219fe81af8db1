// Stand-in for net.minecraftforge.event.ServerChatEvent, so the mod runs outside the game.
package net.minecraftforge.event;

public class ServerChatEvent extends net.minecraftforge.eventbus.api.Event {
}
