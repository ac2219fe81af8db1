// Stand-in for net.minecraft.core.Registry, so the mod runs outside the game.
package net.minecraft.core;

public class Registry<T> {
}
