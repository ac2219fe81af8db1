// Stand-in for net.minecraft.world.item.TieredItem, so the mod runs outside the game.
package net.minecraft.world.item;

public class TieredItem extends net.minecraft.world.item.Item {
}
