// Stand-in for net.minecraft.network.chat.Component, so the mod runs outside the game.
package net.minecraft.network.chat;

public interface Component {
    /** literal */
    static MutableComponent m_237113_(String text) { return new MutableComponent(text); }

    /** The plain text; formatting codes written into literals stay as written. */
    String getString();
}
