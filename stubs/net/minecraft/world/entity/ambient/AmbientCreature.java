// Stand-in for net.minecraft.world.entity.ambient.AmbientCreature, so the mod runs outside the game.
package net.minecraft.world.entity.ambient;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class AmbientCreature extends net.minecraft.world.entity.Mob {
    protected AmbientCreature(EntityType<? extends AmbientCreature> type, Level level) { super(type, level); }
}
