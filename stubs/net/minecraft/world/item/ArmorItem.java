// Stand-in for net.minecraft.world.item.ArmorItem, so the mod runs outside the game.
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;

public class ArmorItem extends Item {
    private final EquipmentSlot slot;
    private final ArmorMaterial material;

    public ArmorItem(ArmorMaterial material, EquipmentSlot slot, Item.Properties properties) {
        super(properties.m_41499_(material.m_7366_(slot)));
        this.material = material;
        this.slot = slot;
    }

    public EquipmentSlot m_40402_() { return slot; } // getSlot
    public ArmorMaterial m_40401_() { return material; } // getMaterial
    public int m_40404_() { return material.m_7365_(slot); } // getDefense
}
