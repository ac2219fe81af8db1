// Stand-in for net.minecraft.world.entity.ai.goal.RandomStrollGoal, so the mod runs outside the game.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

public class RandomStrollGoal extends net.minecraft.world.entity.ai.goal.Goal {
    public RandomStrollGoal(PathfinderMob mob, double speedModifier) { }
}
