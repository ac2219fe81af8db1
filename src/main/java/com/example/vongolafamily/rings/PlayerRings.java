/*
 * Holds a player's seven ring slots in an ItemStackHandler and writes or restores them as NBT; the
 * seven here must match the seven ring slots RingMenu addresses.
 */
package com.example.vongolafamily.rings;

import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.items.ItemStackHandler;

public class PlayerRings  {

    private final ItemStackHandler handler = new ItemStackHandler(7);

    public ItemStackHandler getHandler() {
        return handler;
    }

    public CompoundTag save() {
        return handler.serializeNBT();
    }

    public void load(CompoundTag tag) {
        handler.deserializeNBT(tag);
    }
}
