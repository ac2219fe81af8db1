// Stand-in for net.minecraftforge.common.capabilities.CapabilityToken, so the mod runs outside the game.
package net.minecraftforge.common.capabilities;

public abstract class CapabilityToken<T> {
}
