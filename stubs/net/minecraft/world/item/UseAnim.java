// Stand-in for net.minecraft.world.item.UseAnim, so the mod runs outside the game.
package net.minecraft.world.item;

public enum UseAnim {
    NONE, EAT, BOW;
}
