// Stand-in for net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal, so the mod runs outside the game.
package net.minecraft.world.entity.ai.goal.target;

public class HurtByTargetGoal extends net.minecraft.world.entity.ai.goal.target.TargetGoal {
}
