// Stand-in for net.minecraft.world.entity.ai.goal.target.OwnerHurtTargetGoal, so the mod runs outside the game.
package net.minecraft.world.entity.ai.goal.target;

public class OwnerHurtTargetGoal extends net.minecraft.world.entity.ai.goal.target.TargetGoal {
}
