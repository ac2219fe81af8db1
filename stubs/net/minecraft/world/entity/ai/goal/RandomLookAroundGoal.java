// Stand-in for net.minecraft.world.entity.ai.goal.RandomLookAroundGoal, so the mod runs outside the game.
package net.minecraft.world.entity.ai.goal;

public class RandomLookAroundGoal extends net.minecraft.world.entity.ai.goal.Goal {
}
