// Stand-in for net.minecraft.world.item.ArmorItem, so the mod runs outside the game.
package net.minecraft.world.item;

public class ArmorItem extends net.minecraft.world.item.Item {
}
