// Stand-in for net.minecraft.world.entity.ai.goal.SitWhenOrderedToGoal, so the mod runs outside the game.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.TamableAnimal;

public class SitWhenOrderedToGoal extends net.minecraft.world.entity.ai.goal.Goal {
    public SitWhenOrderedToGoal(TamableAnimal mob) { }
}
