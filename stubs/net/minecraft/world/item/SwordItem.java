// Stand-in for net.minecraft.world.item.SwordItem, so the mod runs outside the game.
package net.minecraft.world.item;

public class SwordItem extends TieredItem {
    private final float attackDamage;

    public SwordItem(Tier tier, int damage, float speed, Item.Properties properties) {
        super(tier, properties);
        this.attackDamage = damage + tier.getAttackDamageBonus();
    }

    public float getDamage() { return attackDamage; }
}
