// Stand-in for net.minecraft.world.item.TieredItem, so the mod runs outside the game.
package net.minecraft.world.item;

public class TieredItem extends Item {
    public TieredItem(Tier tier, Item.Properties properties) {
        super(properties.defaultDurability(tier.getUses()));
    }
}
