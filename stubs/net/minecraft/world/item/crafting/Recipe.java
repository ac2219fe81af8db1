// Stand-in for net.minecraft.world.item.crafting.Recipe, so the mod runs outside the game.
package net.minecraft.world.item.crafting;

public interface Recipe<C> {
}
