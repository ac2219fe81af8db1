// Stand-in for net.minecraft.world.entity.ai.goal.target.OwnerHurtByTargetGoal, so the mod runs outside the game.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.TamableAnimal;

public class OwnerHurtByTargetGoal extends net.minecraft.world.entity.ai.goal.target.TargetGoal {
    public OwnerHurtByTargetGoal(TamableAnimal mob) { super(mob, false); }
}
