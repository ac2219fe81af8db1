// Stand-in for net.minecraftforge.common.util.NonNullFunction, so the mod runs outside the game.
package net.minecraftforge.common.util;

@FunctionalInterface
public interface NonNullFunction<T, R> {
    R apply(T t);
}
