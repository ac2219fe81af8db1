// Stand-in for net.minecraftforge.fml.InterModComms, so the mod runs outside the game.
package net.minecraftforge.fml;

public class InterModComms {
}
