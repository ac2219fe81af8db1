/*
 * Defines a ring item that passes the fixed string "Lightning" to the VongolaRingItem constructor
 * and adds no behaviour of its own.
 */
package com.example.vongolafamily.ability.lightning.ninjago;

import com.example.vongolafamily.item.VongolaRingItem;

import net.minecraft.world.item.Item;

public class NinjagoRingItem extends VongolaRingItem {
    public NinjagoRingItem(Item.Properties props) {
        super(props, "Lightning");
    }
}
