// Stand-in for net.minecraftforge.items.SlotItemHandler, so the mod runs outside the game.
package net.minecraftforge.items;

public class SlotItemHandler extends net.minecraft.world.inventory.Slot {
}
