// Stand-in for net.minecraft.world.entity.ai.goal.GoalSelector, so the mod runs outside the game.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.List;

/** The goals of one mob with their priorities (lower runs first in the game). */
public class GoalSelector {
    public record WrappedGoal(int priority, Goal goal) { }

    public final List<WrappedGoal> goals = new ArrayList<>();

    public void m_25352_(int priority, Goal goal) { goals.add(new WrappedGoal(priority, goal)); } // addGoal
}
