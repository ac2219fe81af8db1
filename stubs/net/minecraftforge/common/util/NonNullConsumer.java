// Stand-in for net.minecraftforge.common.util.NonNullConsumer, so the mod runs outside the game.
package net.minecraftforge.common.util;

@FunctionalInterface
public interface NonNullConsumer<T> {
    void accept(T t);
}
