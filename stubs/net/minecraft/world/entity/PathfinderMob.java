// Stand-in for net.minecraft.world.entity.PathfinderMob, so the mod runs outside the game.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class PathfinderMob extends net.minecraft.world.entity.Mob {
    protected PathfinderMob(EntityType<? extends PathfinderMob> type, Level level) { super(type, level); }
}
