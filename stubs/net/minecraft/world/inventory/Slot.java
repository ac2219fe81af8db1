// Stand-in for net.minecraft.world.inventory.Slot, so the mod runs outside the game.
package net.minecraft.world.inventory;

public class Slot {
}
