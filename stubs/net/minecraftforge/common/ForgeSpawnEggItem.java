// Stand-in for net.minecraftforge.common.ForgeSpawnEggItem, so the mod runs outside the game.
package net.minecraftforge.common;

public class ForgeSpawnEggItem extends net.minecraft.world.item.Item {
}
