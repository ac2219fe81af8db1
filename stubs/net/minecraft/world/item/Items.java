// Stand-in for net.minecraft.world.item.Items, so the mod runs outside the game.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

// The vanilla items the mod names, registered under minecraft:<name> in the item registry.
public class Items {
    public static final Item AIR = vanilla("air");
    public static final Item f_41996_ = vanilla("tnt");
    public static final Item f_42749_ = vanilla("iron_nugget");
    public static final Item f_41911_ = vanilla("bamboo");
    public static final Item f_41830_ = vanilla("sand");
    public static final Item f_42500_ = vanilla("bone");
    public static final Item f_151041_ = vanilla("lightning_rod");
    public static final Item f_42695_ = vanilla("nautilus_shell");
    public static final Item f_42613_ = vanilla("fire_charge");

    private static Item vanilla(String name) {
        Item item = new Item(new Item.Properties());
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", name), item);
        return item;
    }
}
