// Stand-in for net.minecraftforge.event.RegisterCommandsEvent, so the mod runs outside the game.
package net.minecraftforge.event;

public class RegisterCommandsEvent extends net.minecraftforge.eventbus.api.Event {
}
