// Stand-in for net.minecraft.world.entity.ai.goal.FollowOwnerGoal, so the mod runs outside the game.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.TamableAnimal;

public class FollowOwnerGoal extends net.minecraft.world.entity.ai.goal.Goal {
    public FollowOwnerGoal(TamableAnimal tamable, double speedModifier, float startDistance, float stopDistance, boolean canFly) { }
}
