// Stand-in for net.minecraftforge.common.loot.LootModifier, so the mod runs outside the game.
package net.minecraftforge.common.loot;

public abstract class LootModifier implements net.minecraftforge.common.loot.IGlobalLootModifier {
}
