// Stand-in for net.minecraft.world.entity.ai.goal.FollowOwnerGoal, so the mod runs outside the game.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.TamableAnimal;

public class FollowOwnerGoal extends net.minecraft.world.entity.ai.goal.Goal {
    public final TamableAnimal tamable;
    public final double speedModifier;
    public final float startDistance, stopDistance;
    public final boolean canFly;

    public FollowOwnerGoal(TamableAnimal tamable, double speedModifier, float startDistance, float stopDistance, boolean canFly) {
        this.tamable = tamable; this.speedModifier = speedModifier; this.startDistance = startDistance; this.stopDistance = stopDistance; this.canFly = canFly;
    }
}
