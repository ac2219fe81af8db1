// Stand-in for net.minecraftforge.registries.IForgeRegistry, so the mod runs outside the game.
package net.minecraftforge.registries;

public interface IForgeRegistry<V> {
}
