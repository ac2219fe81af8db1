// Stand-in for net.minecraft.world.item.TooltipFlag, so the mod runs outside the game.
package net.minecraft.world.item;

public interface TooltipFlag {
    enum Default implements TooltipFlag {
        NORMAL;
    }
}
