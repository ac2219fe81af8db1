// Stand-in for net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent, so the mod runs outside the game.
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent extends net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent {
}
