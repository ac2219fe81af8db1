// Stand-in for net.minecraft.world.entity.ai.goal.LookAtPlayerGoal, so the mod runs outside the game.
package net.minecraft.world.entity.ai.goal;

public class LookAtPlayerGoal extends net.minecraft.world.entity.ai.goal.Goal {
}
