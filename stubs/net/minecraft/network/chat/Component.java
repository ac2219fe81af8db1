// Stand-in for net.minecraft.network.chat.Component, so the mod runs outside the game.
package net.minecraft.network.chat;

public interface Component {
    /** literal */
    static MutableComponent m_237113_(String text) { return new MutableComponent(text); }
    /** There are no language files here, so a key reads as itself. */
    static MutableComponent translatable(String key) { return new MutableComponent(key); }

    /** The plain text; formatting codes written into literals stay as written. */
    String getString();
}
