// Stand-in for net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent, so the mod runs outside the game.
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent extends net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent {
}
