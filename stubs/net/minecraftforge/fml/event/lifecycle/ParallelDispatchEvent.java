// Stand-in for net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent, so the mod runs outside the game.
package net.minecraftforge.fml.event.lifecycle;

public class ParallelDispatchEvent extends net.minecraftforge.eventbus.api.Event {
}
