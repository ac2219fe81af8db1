// Stand-in for net.minecraftforge.fml.DistExecutor, so the mod runs outside the game.
package net.minecraftforge.fml;

public class DistExecutor {
}
