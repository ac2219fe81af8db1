// Stand-in for net.minecraftforge.common.util.INBTSerializable, so the mod runs outside the game.
package net.minecraftforge.common.util;

public interface INBTSerializable<T extends net.minecraft.nbt.Tag> {
    T serializeNBT();
    void deserializeNBT(T nbt);
}
