// Stand-in for net.minecraft.world.entity.ai.goal.Goal, so the mod runs outside the game.
package net.minecraft.world.entity.ai.goal;

/** A mob behaviour; the stand-in keeps goals in their selectors without running them. */
public abstract class Goal {
    @Override public String toString() { return getClass().getSimpleName(); }
}
