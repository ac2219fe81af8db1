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
    public final List<ItemStack> armor = empty(4);
    public final List<ItemStack> f_35976_ = empty(1); // offhand
    private final List<List<ItemStack>> compartments = List.of(f_35974_, armor, f_35976_);
    public int selected;
    public final Player f_35978_; // player

    public Inventory(Player player) { this.f_35978_ = player; }

    private static List<ItemStack> empty(int n) { ItemStack[] a = new ItemStack[n]; Arrays.fill(a, ItemStack.f_41583_); return Arrays.asList(a); }

    public ItemStack getSelected() { return selected >= 0 && selected < 9 ? f_35974_.get(selected) : ItemStack.f_41583_; }
    public int m_6643_() { return 41; } // getContainerSize

    public ItemStack m_8020_(int slot) { // getItem
        for (List<ItemStack> c : compartments) { if (slot < c.size()) return c.get(slot); slot -= c.size(); }
        return ItemStack.f_41583_;
    }
    public void m_6836_(int slot, ItemStack stack) { // setItem
        for (List<ItemStack> c : compartments) { if (slot < c.size()) { c.set(slot, stack); return; } slot -= c.size(); }
    }
    public void m_6211_() { for (List<ItemStack> c : compartments) for (int i = 0; i < c.size(); i++) c.set(i, ItemStack.f_41583_); } // clearContent

    /** A main slot to put the stack in: one holding the same item with room left, else the first empty one; -1 if none. */
    private int slotFor(ItemStack s) {
        for (int i = 0; i < f_35974_.size(); i++) {
            ItemStack a = f_35974_.get(i);
            if (!a.m_41619_() && ItemStack.isSameItemSameTags(a, s) && a.isStackable() && a.m_41613_() < a.getMaxStackSize()) return i;
        }
        for (int i = 0; i < f_35974_.size(); i++) if (f_35974_.get(i).m_41619_()) return i;
        return -1;
    }

    /** add: merges into matching stacks, then free slots; shrinks the given stack; true if any of it went in. */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        int before = stack.m_41613_();
        for (int slot = slotFor(stack); slot >= 0 && !stack.m_41619_(); slot = slotFor(stack)) {
            ItemStack there = f_35974_.get(slot);
            if (there.m_41619_()) { f_35974_.set(slot, stack.split(Math.min(stack.m_41613_(), stack.getMaxStackSize()))); continue; }
            int n = Math.min(stack.m_41613_(), there.getMaxStackSize() - there.m_41613_());
            there.grow(n);
            stack.m_41774_(n);
        }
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
    public void replaceWith(Inventory other) { for (int i = 0; i < m_6643_(); i++) m_6836_(i, other.m_8020_(i)); selected = other.selected; }
}
