/*
 * Defines an armor item for a given material and slot whose client-side item extensions come from
 * ThunderHornsArmorModel.ClientExt.
 */
package com.example.vongolafamily.item.custom;

import com.example.vongolafamily.client.model.ThunderHornsArmorModel;

import java.util.function.Consumer;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public class ThunderHornsItem extends ArmorItem {
    public ThunderHornsItem(ArmorMaterial material, EquipmentSlot slot, Item.Properties props) {
        super(material, slot, props);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        // A new extension object is created on each call, unlike the tonfa's shared renderer
        // instance.
        consumer.accept(new ThunderHornsArmorModel.ClientExt());
    }
}
