// Stand-in for net.minecraft.world.entity.ai.goal.LookAtPlayerGoal, so the mod runs outside the game.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class LookAtPlayerGoal extends net.minecraft.world.entity.ai.goal.Goal {
    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float lookDistance) { }
}
