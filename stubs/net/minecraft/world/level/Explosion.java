// Stand-in for net.minecraft.world.level.Explosion, so the mod runs outside the game.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** One explosion, kept in the level's list for reading back. */
public class Explosion {
    private final Level level;
    private final Entity source;
    private final Vec3 centre;
    private final float radius;
    private final BlockInteraction interaction;

    public Explosion(Level level, Entity source, double x, double y, double z, float radius, BlockInteraction interaction) {
        this.level = level; this.source = source; this.centre = new Vec3(x, y, z); this.radius = radius; this.interaction = interaction;
    }

    public LivingEntity getSourceMob() {
        return source instanceof LivingEntity l ? l : source instanceof Projectile p && p.m_37282_() instanceof LivingEntity o ? o : null;
    }

    /**
     * Our own plain rule: unless NONE, each breakable block whose centre lies within the radius goes; each other
     * entity standing within the radius takes the radius as explosion damage.
     */
    public void explode() {
        if (interaction != BlockInteraction.NONE) {
            int r = (int) Math.ceil(radius);
            BlockPos o = new BlockPos(centre);
            for (int dx = -r; dx <= r; dx++) for (int dy = -r; dy <= r; dy++) for (int dz = -r; dz <= r; dz++) {
                BlockPos p = o.m_7918_(dx, dy, dz);
                BlockState s = level.m_8055_(p);
                if (!s.m_60795_() && s.getBlock().hardness >= 0 && Vec3.m_82512_(p).m_82554_(centre) <= radius)
                    level.m_7731_(p, Blocks.f_50016_.m_49966_(), 3);
            }
        }
        for (Entity e : level.m_6249_(source, new AABB(centre, centre).m_82400_(radius), e -> e.m_20182_().m_82554_(centre) <= radius))
            e.m_6469_(DamageSource.explosion(this), radius);
    }

    public static enum BlockInteraction {
        NONE, BREAK;
    }
}
