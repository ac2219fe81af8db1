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
     * The horns are a head piece: iron-like durability (11 x 15 = 165) and 2 armor points. It has
     * no repair ingredient, so an anvil cannot mend it.
     */
    THUNDER_HORNS("vongolafamily:thunder_horns", 15, 2, 9, 0.0f, 0.0f);

    /** Base durability per slot, in the vanilla order feet, legs, chest, head. */
    private static final int[] BASE_DURABILITY = {13, 15, 16, 11};

    private final String name;
    private final int durabilityMultiplier;
    private final int headDefense;
    private final int enchantmentValue;
    private final float toughness;
    private final float knockbackResistance;

    ModArmorMaterials(String name, int durabilityMultiplier, int headDefense, int enchantmentValue,
                      float toughness, float knockbackResistance) {
        this.name = name;
        this.durabilityMultiplier = durabilityMultiplier;
        this.headDefense = headDefense;
        this.enchantmentValue = enchantmentValue;
        this.toughness = toughness;
        this.knockbackResistance = knockbackResistance;
    }

    @Override
    public int m_7366_(EquipmentSlot slot) {
        int base = switch (slot) {
            case FEET -> BASE_DURABILITY[0];
            case LEGS -> BASE_DURABILITY[1];
            case CHEST -> BASE_DURABILITY[2];
            case HEAD -> BASE_DURABILITY[3];
            default -> 0;
        };
        return base * durabilityMultiplier;
    }

    public int m_7365_(EquipmentSlot slot) {
        // Only the head slot gives protection; nothing else is made of this material.
        return slot == EquipmentSlot.HEAD ? headDefense : 0;
    }

    public int m_6646_() {
        return enchantmentValue;
    }

    public SoundEvent m_7344_() {
        // ARMOR_EQUIP_IRON
        return SoundEvents.f_11677_;
    }

    public Ingredient m_6230_() {
        return Ingredient.f_43901_;
    }

    public String m_6082_() {
        return name;
    }

    public float m_6651_() {
        return toughness;
    }

    public float m_6649_() {
        return knockbackResistance;
    }
}
