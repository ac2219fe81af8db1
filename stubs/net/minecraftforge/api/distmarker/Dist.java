// Stand-in for net.minecraftforge.api.distmarker.Dist, so the mod runs outside the game.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT
}
