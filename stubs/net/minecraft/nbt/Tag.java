// Stand-in for net.minecraft.nbt.Tag, so the mod runs outside the game.
package net.minecraft.nbt;

public class Tag {
}
