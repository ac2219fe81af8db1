// Stand-in for net.minecraftforge.common.util.LazyOptional, so the mod runs outside the game.
package net.minecraftforge.common.util;

public class LazyOptional<T> {
}
