// Stand-in for net.minecraft.world.entity.animal.WaterAnimal, so the mod runs outside the game.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class WaterAnimal extends net.minecraft.world.entity.PathfinderMob {
    protected WaterAnimal(EntityType<? extends WaterAnimal> type, Level level) { super(type, level); }
}
