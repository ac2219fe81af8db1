// Stand-in for net.minecraft.world.entity.AgeableMob, so the mod runs outside the game.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public abstract class AgeableMob extends net.minecraft.world.entity.PathfinderMob {
    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) { super(type, level); }

    public AgeableMob m_142606_(ServerLevel level, AgeableMob otherParent) { return null; } // getBreedOffspring: nothing breeds here
}
