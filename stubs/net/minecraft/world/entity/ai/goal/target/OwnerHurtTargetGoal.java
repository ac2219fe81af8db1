// Stand-in for net.minecraft.world.entity.ai.goal.target.OwnerHurtTargetGoal, so the mod runs outside the game.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.TamableAnimal;

public class OwnerHurtTargetGoal extends net.minecraft.world.entity.ai.goal.target.TargetGoal {
    public OwnerHurtTargetGoal(TamableAnimal mob) { super(mob, false); }
}
