// Stand-in for net.minecraft.world.entity.ai.goal.FollowOwnerGoal, so the mod runs outside the game.
package net.minecraft.world.entity.ai.goal;

public class FollowOwnerGoal extends net.minecraft.world.entity.ai.goal.Goal {
}
