// Stand-in for net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal, so the mod runs outside the game.
package net.minecraft.world.entity.ai.goal.target;

public class NearestAttackableTargetGoal<T> extends net.minecraft.world.entity.ai.goal.target.TargetGoal {
}
