// Stand-in for net.minecraft.world.entity.player.Inventory, so the mod runs outside the game.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;

/** The player's 36 main slots (0-8 hotbar), 4 armor slots (36-39, feet first) and the offhand (40). */
public class Inventory {
    public final List<ItemStack> f_35974_ = empty(36); // items
    public final List<ItemStack> f_35975_ = empty(4); // armor
    public final List<ItemStack> f_35976_ = empty(1); // offhand
    private final List<List<ItemStack>> compartments = List.of(f_35974_, f_35975_, f_35976_);
    public int f_35977_; // selected
    public final Player f_35978_; // player

    public Inventory(Player player) { this.f_35978_ = player; }

    private static List<ItemStack> empty(int n) { ItemStack[] a = new ItemStack[n]; Arrays.fill(a, ItemStack.f_41583_); return Arrays.asList(a); }

    public ItemStack m_36056_() { return f_35977_ >= 0 && f_35977_ < 9 ? f_35974_.get(f_35977_) : ItemStack.f_41583_; } // getSelected
    public int m_6643_() { return 41; } // getContainerSize

    public ItemStack m_8020_(int slot) { // getItem
        for (List<ItemStack> c : compartments) { if (slot < c.size()) return c.get(slot); slot -= c.size(); }
        return ItemStack.f_41583_;
    }
    public void m_6836_(int slot, ItemStack stack) { // setItem
        for (List<ItemStack> c : compartments) { if (slot < c.size()) { c.set(slot, stack); return; } slot -= c.size(); }
    }
    public void m_6211_() { for (List<ItemStack> c : compartments) for (int i = 0; i < c.size(); i++) c.set(i, ItemStack.f_41583_); } // clearContent

    public int m_36062_() { for (int i = 0; i < f_35974_.size(); i++) if (f_35974_.get(i).m_41619_()) return i; return -1; } // getFreeSlot
    public int m_36050_(ItemStack s) { // getSlotWithRemainingSpace
        if (stacksWith(m_8020_(f_35977_), s)) return f_35977_;
        if (stacksWith(m_8020_(40), s)) return 40;
        for (int i = 0; i < f_35974_.size(); i++) if (stacksWith(f_35974_.get(i), s)) return i;
        return -1;
    }
    private static boolean stacksWith(ItemStack a, ItemStack b) {
        return !a.m_41619_() && ItemStack.isSameItemSameTags(a, b) && a.isStackable() && a.m_41613_() < a.getMaxStackSize();
    }

    /** add: merges into matching stacks, then free slots; shrinks the given stack; true if any of it went in. */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        int before = stack.m_41613_();
        while (!stack.m_41619_()) {
            int slot = m_36050_(stack);
            if (slot < 0) slot = m_36062_();
            if (slot < 0) break;
            ItemStack there = m_8020_(slot);
            if (there.m_41619_()) { m_6836_(slot, stack.split(Math.min(stack.m_41613_(), stack.getMaxStackSize()))); continue; }
            int n = Math.min(stack.m_41613_(), there.getMaxStackSize() - there.m_41613_());
            there.grow(n);
            stack.m_41774_(n);
        }
        if (!stack.m_41619_() && f_35978_.m_150110_().f_35937_) { stack.setCount(0); return true; }
        return stack.m_41613_() < before;
    }

    public boolean m_36063_(ItemStack stack) { // contains
        for (List<ItemStack> c : compartments) for (ItemStack s : c) if (!s.m_41619_() && s.m_41720_() == stack.m_41720_()) return true;
        return false;
    }
    /** clearOrCountMatchingItems: removes up to max matching items (max 0 only counts); answers how many. */
    public int m_36022_(Predicate<ItemStack> match, int max, CraftingContainer craftSlots) {
        int done = 0;
        for (List<ItemStack> c : compartments) for (int i = 0; i < c.size(); i++) {
            ItemStack s = c.get(i);
            if (s.m_41619_() || !match.test(s)) continue;
            if (max == 0) { done += s.m_41613_(); continue; }
            int take = max < 0 ? s.m_41613_() : Math.min(max - done, s.m_41613_());
            s.m_41774_(take);
            done += take;
            if (s.m_41619_()) c.set(i, ItemStack.f_41583_);
            if (max > 0 && done >= max) return done;
        }
        return done;
    }
    public void m_36006_(Inventory other) { for (int i = 0; i < m_6643_(); i++) m_6836_(i, other.m_8020_(i)); f_35977_ = other.f_35977_; } // replaceWith
}
