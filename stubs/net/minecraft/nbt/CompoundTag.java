// Stand-in for net.minecraft.nbt.CompoundTag, so the mod runs outside the game.
package net.minecraft.nbt;

public class CompoundTag extends net.minecraft.nbt.Tag {
}
