/*
 * Gloves item that is an ordinary Item plus the Curios ICurioItem interface, using only its
 * default methods.
 */
package com.example.vongolafamily.item;

import net.minecraft.world.item.Item;

import top.theillusivec4.curios.api.type.capability.ICurioItem;

public class VongolaGlovesItem extends Item implements ICurioItem {
    public VongolaGlovesItem(Properties props) {
        super(props);
    }
}
