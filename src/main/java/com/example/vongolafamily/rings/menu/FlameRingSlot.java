/*
 * A menu slot over one item handler index that holds a single item and accepts only stacks where
 * m_41619_ is false and m_204117_ matches the tag given at construction, so each ring slot in
 * RingMenu takes its own ring family.
 */
package com.example.vongolafamily.rings.menu;

import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.SlotItemHandler;

public class FlameRingSlot extends SlotItemHandler {
    private final TagKey<Item> allowed;

    public FlameRingSlot(IItemHandler handler, int index, int x, int y, TagKey<Item> allowed) {
        super(handler, index, x, y);
        this.allowed = allowed;
    }

    @Override
    public boolean m_5857_(ItemStack stack) { // mayPlace
        return !stack.m_41619_() && stack.m_204117_(allowed);
    }

    @Override
    public int m_6641_() { // getMaxStackSize
        return 1;
    }
}
