// Stand-in for net.minecraft.world.entity.ai.goal.MeleeAttackGoal, so the mod runs outside the game.
package net.minecraft.world.entity.ai.goal;

public class MeleeAttackGoal extends net.minecraft.world.entity.ai.goal.Goal {
}
