// Stand-in for net.minecraft.network.chat.MutableComponent, so the mod runs outside the game.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String text;

    MutableComponent(String text) { this.text = text; }

    /** withStyle: styles are not kept; only the text is read here. */
    public MutableComponent m_130940_(ChatFormatting f) { return this; }

    @Override public String getString() { return text; }

    @Override public boolean equals(Object o) { return o instanceof MutableComponent c && c.text.equals(text); }
    @Override public int hashCode() { return text.hashCode(); }
    @Override public String toString() { return text; }
}
