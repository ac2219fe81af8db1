// Stand-in for net.minecraft.world.entity.ai.goal.FloatGoal, so the mod runs outside the game.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class FloatGoal extends net.minecraft.world.entity.ai.goal.Goal {
    public FloatGoal(Mob mob) { }
}
