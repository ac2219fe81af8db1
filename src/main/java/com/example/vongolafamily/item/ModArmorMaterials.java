package com.example.vongolafamily.item;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.crafting.Ingredient;

/**
 * Armor materials of the mod. The name carries the mod namespace, so the armor layer looks for
 * its texture under vongolafamily:textures/models/armor/.
 */
public enum ModArmorMaterials implements ArmorMaterial {
    /**
     * The horns are a head piece. It has no repair ingredient, so an anvil cannot mend it.
     */
    THUNDER_HORNS;

    @Override
    public int m_7366_(EquipmentSlot slot) {
        return 200;
    }

    @Override
    public int m_7365_(EquipmentSlot slot) {
        // Only the head slot gives protection; nothing else is made of this material.
        return slot == EquipmentSlot.HEAD ? 2 : 0;
    }

    @Override
    public int m_6646_() {
        return 10;
    }

    @Override
    public SoundEvent m_7344_() {
        // ARMOR_EQUIP_IRON
        return SoundEvents.f_11677_;
    }

    @Override
    public Ingredient m_6230_() {
        return Ingredient.f_43901_;
    }

    @Override
    public String m_6082_() {
        return "vongolafamily:thunder_horns";
    }

    @Override
    public float m_6651_() {
        return 0.0f;
    }

    @Override
    public float m_6649_() {
        return 0.0f;
    }
}
