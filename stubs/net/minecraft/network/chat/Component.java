// Stand-in for net.minecraft.network.chat.Component, so the mod runs outside the game.
package net.minecraft.network.chat;

import java.util.List;

public interface Component {
    static MutableComponent m_237113_(String text) { return new MutableComponent(text, null, new Object[0]); }
    static MutableComponent m_237115_(String key) { return new MutableComponent(null, key, new Object[0]); }
    static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(null, key, args); }
    static MutableComponent m_237119_() { return m_237113_(""); }

    /** The plain text: own contents then the siblings'; formatting codes written into literals stay as written. */
    String getString();
    List<Component> m_7360_();
    MutableComponent m_6881_();
}
