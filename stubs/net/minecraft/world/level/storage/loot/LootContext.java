// Stand-in for net.minecraft.world.level.storage.loot.LootContext, so the mod runs outside the game.
package net.minecraft.world.level.storage.loot;

import net.minecraft.util.RandomSource;

public class LootContext {
    private final RandomSource random;

    public LootContext(RandomSource random) { this.random = random; }

    public RandomSource m_230907_() { return random; }
}
