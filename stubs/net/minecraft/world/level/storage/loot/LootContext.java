// Stand-in for net.minecraft.world.level.storage.loot.LootContext, so the mod runs outside the game.
package net.minecraft.world.level.storage.loot;

public class LootContext {
}
