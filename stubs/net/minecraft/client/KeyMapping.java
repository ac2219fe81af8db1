// Stand-in for net.minecraft.client.KeyMapping, so the mod runs outside the game.
package net.minecraft.client;

import java.util.LinkedHashMap;
import java.util.Map;

public class KeyMapping {
    /** Every mapping created, by name. */
    private static final Map<String, KeyMapping> ALL = new LinkedHashMap<>();

    private final String name;
    private boolean down;
    private int clickCount;

    public KeyMapping(String name, int key, String category) {
        this.name = name;
        ALL.put(name, this);
    }

    /** isDown */
    public boolean m_90857_() { return down; }

    /** consumeClick: one true per press made, until used up. */
    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }


    /** Driver: the key goes down (one click); while a screen is open the screen takes the key instead. */
    public void press() {
        if (Minecraft.m_91087_().f_91080_ != null) return;
        clickCount++;
        down = true;
    }

    /** Driver: the key comes up; unconsumed clicks stay. */
    public void release() { down = false; }

    /** Opening a screen releases every key and forgets queued clicks. */
    public static void releaseAll() {
        for (KeyMapping k : ALL.values()) { k.down = false; k.clickCount = 0; }
    }


    @Override
    public String toString() { return name; }
}
