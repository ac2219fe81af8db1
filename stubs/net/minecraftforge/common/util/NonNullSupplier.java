// Stand-in for net.minecraftforge.common.util.NonNullSupplier, so the mod runs outside the game.
package net.minecraftforge.common.util;

@FunctionalInterface
public interface NonNullSupplier<T> {
    T get();
}
