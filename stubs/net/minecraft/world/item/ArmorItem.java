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

}
