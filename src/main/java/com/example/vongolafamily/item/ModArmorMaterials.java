package com.example.vongolafamily.item;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorMaterial;

/** Armor materials of the mod. */
public enum ModArmorMaterials implements ArmorMaterial {
    /** The horns are a head piece. */
    THUNDER_HORNS;

    @Override
    public int m_7366_(EquipmentSlot slot) {
        return 200;
    }
}
