// Stand-in for net.minecraft.world.inventory.Slot, so the mod runs outside the game.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    public final Inventory f_40218_; // container
    private final int slot;
    public int f_40219_; // index in the menu
    public final int f_40220_; // x
    public final int f_40221_; // y

    public Slot(Inventory container, int slot, int x, int y) {
        this.f_40218_ = container;
        this.slot = slot;
        this.f_40220_ = x;
        this.f_40221_ = y;
    }

    public ItemStack m_7993_() { return f_40218_.m_8020_(slot); } // getItem
    public boolean m_6657_() { return !m_7993_().m_41619_(); } // hasItem

    public void m_5852_(ItemStack stack) { // set
        f_40218_.m_6836_(slot, stack);
        m_6654_();
    }

    public void m_6654_() {} // setChanged
    public boolean m_5857_(ItemStack stack) { return true; } // mayPlace
    public boolean m_8010_(Player player) { return true; } // mayPickup
    public int m_6641_() { return 64; } // getMaxStackSize
    public int m_5866_(ItemStack stack) { return Math.min(m_6641_(), stack.m_41741_()); }

    public ItemStack m_6201_(int amount) { // remove
        ItemStack stack = m_7993_();
        ItemStack taken = stack.m_41620_(amount);
        if (stack.m_41619_()) m_5852_(ItemStack.f_41583_);
        else m_6654_();
        return taken;
    }
}
