// Stand-in for net.minecraft.nbt.Tag, so the mod runs outside the game.
package net.minecraft.nbt;

public interface Tag {
    /** copy */
    Tag m_6426_();
}
