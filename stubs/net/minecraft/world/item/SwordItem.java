// Stand-in for net.minecraft.world.item.SwordItem, so the mod runs outside the game.
package net.minecraft.world.item;

public class SwordItem extends net.minecraft.world.item.TieredItem {
}
