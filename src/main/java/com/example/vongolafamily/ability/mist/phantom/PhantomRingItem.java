package com.example.vongolafamily.ability.mist.phantom;

import com.example.vongolafamily.item.VongolaRingItem;

import net.minecraft.world.item.Item;

public class PhantomRingItem extends VongolaRingItem {
    public PhantomRingItem(Item.Properties props) {
        // The Phantom abilities belong to Mist flame users.
        super(props, "Mist");
    }
}
