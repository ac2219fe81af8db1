// Stand-in for net.minecraft.world.entity.ai.goal.MeleeAttackGoal, so the mod runs outside the game.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

public class MeleeAttackGoal extends net.minecraft.world.entity.ai.goal.Goal {
    public MeleeAttackGoal(PathfinderMob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) { }
}
