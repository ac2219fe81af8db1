// Stand-in for net.minecraftforge.common.capabilities.ICapabilitySerializable, so the mod runs outside the game.
package net.minecraftforge.common.capabilities;

public interface ICapabilitySerializable<T> extends net.minecraftforge.common.capabilities.ICapabilityProvider {
}
