// Stand-in for net.minecraft.util.Mth, so the mod runs outside the game.
package net.minecraft.util;

public class Mth {
}
