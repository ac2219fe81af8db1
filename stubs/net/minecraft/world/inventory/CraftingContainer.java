// Stand-in for net.minecraft.world.inventory.CraftingContainer, so the mod runs outside the game.
package net.minecraft.world.inventory;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class CraftingContainer {
    private final ItemStack[] items;

    public CraftingContainer(AbstractContainerMenu menu, int width, int height) {
        this.items = new ItemStack[width * height];
        Arrays.fill(items, ItemStack.f_41583_);
    }

    public int m_6643_() { return items.length; } // getContainerSize
    public ItemStack m_8020_(int slot) { return items[slot]; } // getItem
    public void m_6836_(int slot, ItemStack stack) { items[slot] = stack; } // setItem
}
