// Stand-in for net.minecraft.world.item.ItemCooldowns, so the mod runs outside the game.
package net.minecraft.world.item;

public class ItemCooldowns {
}
