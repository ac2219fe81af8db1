// Stand-in for net.minecraftforge.registries.DeferredRegister, so the mod runs outside the game.
package net.minecraftforge.registries;

public class DeferredRegister<T> {
}
