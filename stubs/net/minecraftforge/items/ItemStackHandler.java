// Stand-in for net.minecraftforge.items.ItemStackHandler, so the mod runs outside the game.
package net.minecraftforge.items;

import java.util.Arrays;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public class ItemStackHandler implements IItemHandlerModifiable {
    protected ItemStack[] stacks;

    public ItemStackHandler(int size) { setSize(size); }

    public void setSize(int size) {
        stacks = new ItemStack[size];
        Arrays.fill(stacks, ItemStack.f_41583_);
    }

    public int getSlots() { return stacks.length; }
    @Override public ItemStack getStackInSlot(int slot) { return stacks[check(slot)]; }
    @Override public int getSlotLimit(int slot) { return 64; }
    @Override public boolean isItemValid(int slot, ItemStack stack) { return true; }

    /**
     * Forge calls onContentsChanged after a slot changes; this stub has no such hook, so no change
     * is reported.
     */
    @Override public void setStackInSlot(int slot, ItemStack stack) { stacks[check(slot)] = stack; }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack existing = stacks[check(slot)];
        if (amount <= 0 || existing.m_41619_()) return ItemStack.f_41583_;
        int n = Math.min(amount, Math.min(existing.m_41613_(), existing.getMaxStackSize()));
        if (!simulate)
            stacks[slot] = n == existing.m_41613_() ? ItemStack.f_41583_ : withCount(existing, existing.m_41613_() - n);
        return withCount(existing, n);
    }

    // NBT: {Size, Items: {"<slot>": stack}}
    public CompoundTag serializeNBT() {
        // Forge writes Items as a list of compounds that each carry a Slot int, so Forge's
        // deserializeNBT cannot read this layout.
        CompoundTag items = new CompoundTag();
        for (int i = 0; i < stacks.length; i++)
            if (!stacks[i].m_41619_()) items.m_128365_(Integer.toString(i), stacks[i].m_41739_(new CompoundTag()));
        CompoundTag nbt = new CompoundTag();
        nbt.m_128405_("Size", stacks.length);
        nbt.m_128365_("Items", items);
        return nbt;
    }

    public void deserializeNBT(CompoundTag nbt) {
        setSize(nbt.m_128441_("Size") ? nbt.m_128451_("Size") : stacks.length);
        CompoundTag items = nbt.m_128469_("Items");
        for (int i = 0; i < stacks.length; i++)
            if (items.m_128441_(Integer.toString(i))) stacks[i] = ItemStack.m_41712_(items.m_128469_(Integer.toString(i)));
    }

    private int check(int slot) {
        if (slot < 0 || slot >= stacks.length) throw new RuntimeException("No slot " + slot + " in a handler of " + stacks.length);
        return slot;
    }

    private static ItemStack withCount(ItemStack stack, int count) {
        ItemStack copy = stack.m_41777_();
        copy.setCount(count);
        return copy;
    }
}
