// Stand-in for net.minecraftforge.common.capabilities.ICapabilitySerializable, so the mod runs outside the game.
package net.minecraftforge.common.capabilities;

public interface ICapabilitySerializable<T extends net.minecraft.nbt.Tag> extends ICapabilityProvider, net.minecraftforge.common.util.INBTSerializable<T> {
}
