// Stand-in for net.minecraftforge.client.extensions.common.IClientItemExtensions, so the mod runs outside the game.
package net.minecraftforge.client.extensions.common;

public interface IClientItemExtensions {
}
