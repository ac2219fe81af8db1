// Stand-in for net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext, so the mod runs outside the game.
package net.minecraftforge.fml.javafmlmod;

public class FMLJavaModLoadingContext {
}
