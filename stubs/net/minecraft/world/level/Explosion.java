// Stand-in for net.minecraft.world.level.Explosion, so the mod runs outside the game.
package net.minecraft.world.level;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** One explosion: blocks broken (unless NONE) and damage to the entities around, kept for reading back. */
public class Explosion {
    public final Level level;
    public final Entity source;
    public final double x, y, z;
    public final float radius;
    public final BlockInteraction interaction;
    public final List<BlockPos> brokenBlocks = new ArrayList<>();
    public final Map<Entity, Float> damaged = new LinkedHashMap<>();

    public Explosion(Level level, Entity source, double x, double y, double z, float radius, BlockInteraction interaction) {
        this.level = level; this.source = source; this.x = x; this.y = y; this.z = z; this.radius = radius; this.interaction = interaction;
    }

    public LivingEntity m_46079_() {
        return source instanceof LivingEntity l ? l : source instanceof Projectile p && p.m_37282_() instanceof LivingEntity o ? o : null;
    }
    public Vec3 getPosition() { return new Vec3(x, y, z); }

    /** Breaks what the blast overpowers (strength falls off with distance and block hardness), then hurts and pushes entities. */
    public void explode() {
        Vec3 c = getPosition();
        if (interaction != BlockInteraction.NONE) {
            int r = (int) Math.ceil(radius);
            BlockPos o = new BlockPos(c);
            for (int dx = -r; dx <= r; dx++) for (int dy = -r; dy <= r; dy++) for (int dz = -r; dz <= r; dz++) {
                BlockPos p = o.m_7918_(dx, dy, dz);
                BlockState s = level.m_8055_(p);
                double d = Vec3.m_82512_(p).m_82554_(c);
                if (s.m_60795_() || s.m_60734_().hardness < 0 || radius - d * 0.75 - (s.m_60734_().hardness * 4 + 0.3) * 0.3 <= 0) continue;
                level.m_7731_(p, Blocks.f_50016_.m_49966_(), 3);
                brokenBlocks.add(p);
            }
        }
        double d2 = radius * 2;
        for (Entity e : level.m_6249_(source, new AABB(x - d2 - 1, y - d2 - 1, z - d2 - 1, x + d2 + 1, y + d2 + 1, z + d2 + 1), e -> true)) {
            double dist = e.m_20182_().m_82554_(c) / d2;
            if (dist > 1) continue;
            Vec3 dir = new Vec3(e.m_20185_(), e.m_20188_(), e.m_20189_()).m_82546_(c).m_82541_();
            double impact = (1 - dist) * seenPercent(c, e.m_20191_());
            float dmg = (int) ((impact * impact + impact) / 2 * 7 * d2 + 1);
            damaged.put(e, dmg);
            e.m_6469_(DamageSource.explosion(this), dmg);
            e.m_20256_(e.m_20184_().m_82549_(dir.m_82490_(impact)));
        }
    }

    private double seenPercent(Vec3 c, AABB b) {
        int seen = 0;
        for (int i = 0; i < 8; i++) {
            Vec3 p = new Vec3((i & 1) == 0 ? b.f_82288_ : b.f_82291_, (i & 2) == 0 ? b.f_82289_ + 0.01 : b.f_82292_, (i & 4) == 0 ? b.f_82290_ : b.f_82293_);
            if (level.m_45547_(new ClipContext(p, c, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, source)).m_6662_() == net.minecraft.world.phys.HitResult.Type.MISS) seen++;
        }
        return seen / 8.0;
    }

    public static enum BlockInteraction {
        NONE, BREAK, DESTROY;
    }
}
