// Stand-in for net.minecraftforge.common.ForgeSpawnEggItem, so the mod runs outside the game.
package net.minecraftforge.common;

import java.util.function.Supplier;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;

/** Nothing here spawns from an egg, so the egg keeps neither its type nor its colours. */
public class ForgeSpawnEggItem extends Item {
    public ForgeSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int backgroundColor, int highlightColor, Item.Properties props) {
        super(props);
    }
}
