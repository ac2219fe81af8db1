// Stand-in for net.minecraft.world.level.GameType, so the mod runs outside the game.
package net.minecraft.world.level;

public enum GameType {
    SURVIVAL, CREATIVE, SPECTATOR;

    public int m_46392_() { return ordinal(); }
    public static GameType m_46393_(int id) { return id >= 0 && id < values().length ? values()[id] : SURVIVAL; }
}
