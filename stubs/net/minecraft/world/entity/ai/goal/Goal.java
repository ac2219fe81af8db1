// Stand-in for net.minecraft.world.entity.ai.goal.Goal, so the mod runs outside the game.
package net.minecraft.world.entity.ai.goal;

/** A mob behaviour; the stand-in keeps goals in their selectors without running them. */
public abstract class Goal {
    public boolean m_8036_() { return false; } // canUse
    public boolean m_8045_() { return m_8036_(); } // canContinueToUse
    public void m_8056_() { } // start
    public void m_8041_() { } // stop
    public void m_8037_() { } // tick
    @Override public String toString() { return getClass().getSimpleName(); }
}
