// Stand-in for net.minecraftforge.items.ItemStackHandler, so the mod runs outside the game.
package net.minecraftforge.items;

public class ItemStackHandler implements net.minecraftforge.items.IItemHandler {
}
