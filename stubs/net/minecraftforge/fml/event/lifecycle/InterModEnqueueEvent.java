// Stand-in for net.minecraftforge.fml.event.lifecycle.InterModEnqueueEvent, so the mod runs outside the game.
package net.minecraftforge.fml.event.lifecycle;

public class InterModEnqueueEvent extends net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent {
}
