// Stand-in for net.minecraft.world.entity.monster.Monster, so the mod runs outside the game.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class Monster extends net.minecraft.world.entity.PathfinderMob implements net.minecraft.world.entity.monster.Enemy {
    protected Monster(EntityType<? extends Monster> type, Level level) { super(type, level); }
}
