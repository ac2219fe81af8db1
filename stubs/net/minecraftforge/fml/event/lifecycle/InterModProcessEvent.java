// Stand-in for net.minecraftforge.fml.event.lifecycle.InterModProcessEvent, so the mod runs outside the game.
package net.minecraftforge.fml.event.lifecycle;

public class InterModProcessEvent extends net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent {
}
