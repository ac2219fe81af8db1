// Stand-in for net.minecraft.world.entity.projectile.ItemSupplier, so the mod runs outside the game.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.item.ItemStack;

public interface ItemSupplier {
    ItemStack m_7846_(); // getItem
}
