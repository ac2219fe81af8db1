// Stand-in for net.minecraft.world.item.Tiers, so the mod runs outside the game.
package net.minecraft.world.item;

public enum Tiers implements Tier {
    // Our own figures: the uses are round numbers; the damage bonus is what the mod's weapons add to their own.
    WOOD(100, 0.0F), IRON(200, 2.0F), DIAMOND(1000, 3.0F), NETHERITE(2000, 4.0F);

    private final int uses;
    private final float damage;

    Tiers(int uses, float damage) {
        this.uses = uses;
        this.damage = damage;
    }

    @Override public int getUses() { return uses; }
    @Override public float getAttackDamageBonus() { return damage; }
}
