// Stand-in for net.minecraftforge.common.capabilities.ICapabilityProvider, so the mod runs outside the game.
package net.minecraftforge.common.capabilities;

public interface ICapabilityProvider {
}
