// Stand-in for net.minecraft.world.entity.ai.goal.Goal, so the mod runs outside the game.
package net.minecraft.world.entity.ai.goal;

/** A mob behaviour; the stand-in runs no goals. */
public abstract class Goal {
}
