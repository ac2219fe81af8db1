// Stand-in for net.minecraftforge.items.IItemHandler, so the mod runs outside the game.
package net.minecraftforge.items;

public interface IItemHandler {
}
