// Stand-in for net.minecraft.world.entity.ai.goal.target.TargetGoal, so the mod runs outside the game.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.Mob;

public abstract class TargetGoal extends net.minecraft.world.entity.ai.goal.Goal {
    protected TargetGoal(Mob mob, boolean mustSee) { }
}
