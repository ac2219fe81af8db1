// Stand-in for net.minecraft.world.entity.ai.goal.GoalSelector, so the mod runs outside the game.
package net.minecraft.world.entity.ai.goal;

public class GoalSelector {
}
