// Stand-in for net.minecraft.world.level.storage.loot.predicates.LootItemCondition, so the mod runs outside the game.
package net.minecraft.world.level.storage.loot.predicates;

public interface LootItemCondition {
}
