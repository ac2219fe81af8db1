// Stand-in for net.minecraft.world.item.Tiers, so the mod runs outside the game.
package net.minecraft.world.item;

public enum Tiers implements net.minecraft.world.item.Tier {
    ;
}
