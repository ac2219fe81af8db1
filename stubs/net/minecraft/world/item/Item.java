// Stand-in for net.minecraft.world.item.Item, so the mod runs outside the game.
package net.minecraft.world.item;

public class Item {
    public static class Properties {
    }
}
