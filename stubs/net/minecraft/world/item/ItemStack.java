// Stand-in for net.minecraft.world.item.ItemStack, so the mod runs outside the game.
package net.minecraft.world.item;

public final class ItemStack {
}
