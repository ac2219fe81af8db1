// Stand-in for net.minecraftforge.eventbus.api.IEventBus, so the mod runs outside the game.
package net.minecraftforge.eventbus.api;

public interface IEventBus {
}
