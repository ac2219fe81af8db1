// Stand-in for net.minecraft.world.level.GameRules, so the mod runs outside the game.
package net.minecraft.world.level;

public class GameRules {
    public static final Key<BooleanValue> f_46132_ = new Key<>(); // mobGriefing

    /** The one rule the mod reads (mobGriefing) is on, as in a new world; nothing turns it off. */
    public boolean m_46207_(Key<BooleanValue> key) { return true; }

    public static final class Key<T> {}

    public static class BooleanValue {}
}
