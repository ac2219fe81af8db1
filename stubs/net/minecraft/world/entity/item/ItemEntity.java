// Stand-in for net.minecraft.world.entity.item.ItemEntity, so the mod runs outside the game.
package net.minecraft.world.entity.item;

public class ItemEntity extends net.minecraft.world.entity.Entity {
}
