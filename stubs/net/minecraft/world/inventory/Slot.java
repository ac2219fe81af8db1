// Stand-in for net.minecraft.world.inventory.Slot, so the mod runs outside the game.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    private final Inventory container;
    private final int slot;

    /**
     * x and y are dropped here, while the game's Slot keeps them as the screen position.
     */
    public Slot(Inventory container, int slot, int x, int y) {
        this.container = container;
        this.slot = slot;
    }

    public ItemStack m_7993_() { return container.m_8020_(slot); } // getItem
    public boolean m_6657_() { return !m_7993_().m_41619_(); } // hasItem

    public void m_5852_(ItemStack stack) { // set
        container.m_6836_(slot, stack);
        m_6654_();
    }

    /**
     * Does nothing here; the game's Slot passes this on to its container's setChanged.
     */
    public void m_6654_() {} // setChanged
    public boolean m_5857_(ItemStack stack) { return true; } // mayPlace
    public boolean mayPickup(Player player) { return true; }
    public int m_6641_() { return 64; } // getMaxStackSize
    public int getMaxStackSize(ItemStack stack) { return Math.min(m_6641_(), stack.getMaxStackSize()); }

    public ItemStack remove(int amount) {
        ItemStack stack = m_7993_();
        ItemStack taken = stack.split(amount);
        if (stack.m_41619_()) m_5852_(ItemStack.f_41583_);
        else m_6654_();
        return taken;
    }
}
