// Stand-in for net.minecraft.world.entity.ai.goal.GoalSelector, so the mod runs outside the game.
package net.minecraft.world.entity.ai.goal;

/** A mob's goals; the stand-in runs none, so it keeps none. */
public class GoalSelector {
    public void m_25352_(int priority, Goal goal) { } // addGoal
}
