/*
 * Defines a box item that stores its open or closed state as a boolean in its stack tag. The
 * client sees that state as an item property, so one model can switch appearance.
 */
package com.example.vongolafamily.item.custom;

import com.example.vongolafamily.item.ModItems;

import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class SkyVongolaBoxItem extends Item {
    /** NBT key stored on the Box stack */
    public static final String NBT_OPEN = "VongolaOpen";

    public SkyVongolaBoxItem(Item.Properties properties) {
        super(properties);
    }

    /* Register the item property that drives the shared model */
    public static void registerProperties() {
        // The property reads 1.0 when open and 0.0 otherwise. It looks up the box through
        // ModItems, so the item must be available before this runs.
        ItemProperties.register(
                ModItems.SKY_VONGOLA_BOX.get(),
                new ResourceLocation("vongolafamily", "vongola_open"),
                (stack, level, entity, seed) -> isOpen(stack) ? 1.0F : 0.0F);
    }

    /** Convenience helpers */
    public static boolean isOpen(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        // A stack with no tag counts as closed.
        return tag != null && tag.m_128471_(NBT_OPEN);
    }

    public static void setOpen(ItemStack stack, boolean open) {
        stack.m_41784_().m_128379_(NBT_OPEN, open);
    }
}
