// Stand-in for net.minecraft.world.entity.ai.goal.RandomLookAroundGoal, so the mod runs outside the game.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class RandomLookAroundGoal extends net.minecraft.world.entity.ai.goal.Goal {
    public RandomLookAroundGoal(Mob mob) { }
}
