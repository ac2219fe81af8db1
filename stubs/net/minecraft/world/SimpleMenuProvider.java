// Stand-in for net.minecraft.world.SimpleMenuProvider, so the mod runs outside the game.
package net.minecraft.world;

public class SimpleMenuProvider {
}
