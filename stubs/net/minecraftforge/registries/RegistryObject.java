// Stand-in for net.minecraftforge.registries.RegistryObject, so the mod runs outside the game.
package net.minecraftforge.registries;

public class RegistryObject<T> implements java.util.function.Supplier<T> {
}
