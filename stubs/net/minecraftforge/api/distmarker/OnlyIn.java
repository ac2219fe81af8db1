// Stand-in for net.minecraftforge.api.distmarker.OnlyIn, so the mod runs outside the game.
package net.minecraftforge.api.distmarker;

public @interface OnlyIn {
}
