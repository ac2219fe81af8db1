// Stand-in for net.minecraft.world.item.ArmorMaterial, so the mod runs outside the game.
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;

public interface ArmorMaterial {
    int m_7366_(EquipmentSlot slot); // getDurabilityForSlot
}
