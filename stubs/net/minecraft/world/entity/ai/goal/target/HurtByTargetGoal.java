// Stand-in for net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal, so the mod runs outside the game.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.PathfinderMob;

public class HurtByTargetGoal extends net.minecraft.world.entity.ai.goal.target.TargetGoal {
    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) { super(mob, true); }
}
