// Stand-in for net.minecraft.world.entity.ai.goal.FloatGoal, so the mod runs outside the game.
package net.minecraft.world.entity.ai.goal;

public class FloatGoal extends net.minecraft.world.entity.ai.goal.Goal {
}
