// Stand-in for net.minecraft.world.item.Tier, so the mod runs outside the game.
package net.minecraft.world.item;

public interface Tier {
    int getUses();
    float getAttackDamageBonus();
}
