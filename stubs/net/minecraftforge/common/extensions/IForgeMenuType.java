// Stand-in for net.minecraftforge.common.extensions.IForgeMenuType, so the mod runs outside the game.
package net.minecraftforge.common.extensions;

public interface IForgeMenuType<T> {
}
