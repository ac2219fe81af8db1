// Stand-in for net.minecraft.world.item.ArmorMaterial, so the mod runs outside the game.
package net.minecraft.world.item;

public interface ArmorMaterial {
}
