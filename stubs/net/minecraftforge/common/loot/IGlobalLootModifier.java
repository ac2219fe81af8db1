// Stand-in for net.minecraftforge.common.loot.IGlobalLootModifier, so the mod runs outside the game.
package net.minecraftforge.common.loot;

public interface IGlobalLootModifier {
}
