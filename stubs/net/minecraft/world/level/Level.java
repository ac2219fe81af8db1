// Stand-in for net.minecraft.world.level.Level, so the mod runs outside the game.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * A flat world: below y=0 is stone, above is air unless a block was set. Entities live in one list.
 * Particles, sounds and explosions are recorded in the public lists.
 */
public abstract class Level implements BlockGetter {
    public boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.m_216335_(0L);
    public long gameTime, dayTime;
    public boolean raining, thundering; // the weather, set by the host
    public final Map<BlockPos, BlockState> blocks = new HashMap<>();
    public final List<Entity> entities = new ArrayList<>();
    public final List<Particle> particles = new ArrayList<>();
    public final List<Sound> sounds = new ArrayList<>();
    public final List<Explosion> explosions = new ArrayList<>();
    private final GameRules gameRules = new GameRules();
    private final DimensionType dimensionType = new DimensionType(true);

    protected Level(boolean clientSide) { f_46443_ = clientSide; }

    public record Particle(String id, ParticleOptions options, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        @Override public String toString() { return String.format(Locale.ROOT, "%s x%d @(%.2f, %.2f, %.2f)", id, count, x, y, z); }
    }
    public record Sound(String id, SoundEvent sound, SoundSource source, double x, double y, double z, float volume, float pitch) {
        @Override public String toString() { return String.format(Locale.ROOT, "%s %s v%.2f p%.2f @(%.2f, %.2f, %.2f)", id, source, volume, pitch, x, y, z); }
    }

    // time, weather, rules
    /** One game tick of the clock, called by the host. */
    public void tickTime() { gameTime++; dayTime++; }
    public long m_46467_() { return gameTime; }
    public boolean m_46461_() { return dayTime % 24000 < 12000; } // isDay, our own rule: the first half of each 24000-tick day
    public boolean m_46470_() { return thundering; } // isThundering
    public boolean m_46471_() { return raining; } // isRaining
    public GameRules m_46469_() { return gameRules; }
    public RandomSource m_213780_() { return f_46441_; }
    public DimensionType m_6042_() { return dimensionType; }

    // entities
    /** Adds the entity (once) and attaches its capabilities if nobody did yet. */
    public boolean m_7967_(Entity e) {
        // Always reports success, even for an entity already in the list, where the game's server
        // level refuses a duplicate with false.
        e.initCapabilities();
        if (!entities.contains(e)) entities.add(e);
        return true;
    }
    /** Ticks every non-player entity once (players are ticked by the host first), then drops the removed ones. */
    public void tickEntities() {
        for (Entity e : new ArrayList<>(entities)) if (!(e instanceof Player) && !e.m_213877_()) e.m_8119_();
        entities.removeIf(Entity::m_213877_);
    }
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : new ArrayList<>(entities))
            if (type.isInstance(e) && !e.m_213877_() && e.m_20191_().intersects(box) && filter.test(type.cast(e))) out.add(type.cast(e));
        return out;
    }
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) { return m_6443_(type, box, e -> !e.m_5833_()); }
    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter) {
        return m_6443_(Entity.class, box, e -> e != except && filter.test(e));
    }
    public List<? extends Player> m_6907_() { return m_6443_(Player.class, new AABB(-3e7, -3e7, -3e7, 3e7, 3e7, 3e7), p -> true); }
    public void m_7605_(Entity e, byte event) {} // broadcastEntityEvent

    // recorded effects
    public void m_7106_(ParticleOptions p, double x, double y, double z, double vx, double vy, double vz) {
        // Recorded on either side, while the game's server level draws nothing for this call.
        particles.add(new Particle(p.getType().id(), p, x, y, z, 1, vx, vy, vz, 0));
    }
    public void m_5594_(Player except, BlockPos pos, SoundEvent s, SoundSource src, float volume, float pitch) {
        m_6263_(except, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, s, src, volume, pitch);
    }
    public void m_6263_(Player except, double x, double y, double z, SoundEvent s, SoundSource src, float volume, float pitch) {
        // The except player is ignored, so each sound is recorded once for everybody.
        sounds.add(new Sound(s.location().toString(), s, src, x, y, z, volume, pitch));
    }
    public Explosion m_46511_(Entity source, double x, double y, double z, float radius, Explosion.BlockInteraction interaction) {
        Explosion ex = new Explosion(this, source, x, y, z, radius, interaction);
        explosions.add(ex);
        // On the client side nothing is blown up here, while the game's Level runs the explosion
        // on both sides.
        if (!f_46443_) ex.explode();
        return ex;
    }

    // blocks
    @Override public BlockState m_8055_(BlockPos pos) {
        BlockState s = blocks.get(pos);
        return s != null ? s : (pos.m_123342_() < 0 ? Blocks.STONE : Blocks.f_50016_).m_49966_();
    }
    /**
     * No position ever holds a fluid in this stub.
     */
    public FluidState m_6425_(BlockPos pos) { return FluidState.EMPTY; }
    public boolean m_46859_(BlockPos pos) { return m_8055_(pos).m_60795_(); }
    /**
     * Flags are ignored and no neighbour or light update happens; the result is always true, where
     * the game gives false for an unchanged block or a position outside the build height.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) { blocks.put(pos, state); return true; }
    public boolean m_46961_(BlockPos pos, boolean drop) { return m_46953_(pos, drop, null); }
    public boolean m_46953_(BlockPos pos, boolean drop, Entity breaker) {
        // The drop flag and breaker are ignored: nothing drops and no break effect plays.
        if (m_8055_(pos).m_60795_()) return false;
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }
    /** The first free position above the highest non-air block of the column (the floor is at y=0). */
    public BlockPos m_5452_(Heightmap.Types type, BlockPos pos) {
        int top = 0;
        for (var e : blocks.entrySet()) {
            BlockPos p = e.getKey();
            if (p.m_123341_() == pos.m_123341_() && p.m_123343_() == pos.m_123343_() && !e.getValue().m_60795_()
                    && (type == Heightmap.Types.WORLD_SURFACE || e.getValue().getBlock().solid)) top = Math.max(top, p.m_123342_() + 1);
        }
        return new BlockPos(pos.m_123341_(), top, pos.m_123343_());
    }
    public boolean m_45527_(BlockPos pos) { return pos.m_123342_() >= m_5452_(Heightmap.Types.WORLD_SURFACE, pos).m_123342_(); }

    /** Walks the blocks along the segment and stops at the first one the context counts as a hit. */
    public BlockHitResult m_45547_(ClipContext c) {
        Vec3 a = c.from, b = c.to, d = b.m_82546_(a);
        int x = (int) Math.floor(a.f_82479_), y = (int) Math.floor(a.f_82480_), z = (int) Math.floor(a.f_82481_);
        int sx = (int) Math.signum(d.f_82479_), sy = (int) Math.signum(d.f_82480_), sz = (int) Math.signum(d.f_82481_);
        double tx = first(a.f_82479_, d.f_82479_, x), ty = first(a.f_82480_, d.f_82480_, y), tz = first(a.f_82481_, d.f_82481_, z);
        double dx = 1 / Math.abs(d.f_82479_), dy = 1 / Math.abs(d.f_82480_), dz = 1 / Math.abs(d.f_82481_);
        double t = 0;
        Direction face = null;
        while (t < 1) {
            BlockPos p = new BlockPos(x, y, z);
            // Every stopping block counts as a full cube, so the hit lies on the cell boundary
            // rather than on the block's real shape.
            if (c.stops(m_8055_(p))) return new BlockHitResult(a.m_82549_(d.m_82490_(t)), face != null ? face : nearest(a.m_82546_(b)), p, false);
            if (tx <= ty && tx <= tz) { t = tx; x += sx; tx += dx; face = sx > 0 ? Direction.WEST : Direction.EAST; }
            else if (ty <= tz) { t = ty; y += sy; ty += dy; face = sy > 0 ? Direction.DOWN : Direction.UP; }
            else { t = tz; z += sz; tz += dz; face = sz > 0 ? Direction.NORTH : Direction.SOUTH; }
        }
        return new BlockHitResult(b, nearest(a.m_82546_(b)), new BlockPos(b), true);
    }
    private static double first(double o, double d, int cell) { return d == 0 ? Double.POSITIVE_INFINITY : (d > 0 ? cell + 1 - o : o - cell) / Math.abs(d); }
    private static Direction nearest(Vec3 v) {
        double ax = Math.abs(v.f_82479_), ay = Math.abs(v.f_82480_), az = Math.abs(v.f_82481_);
        return ax >= ay && ax >= az ? (v.f_82479_ > 0 ? Direction.EAST : Direction.WEST) : ay >= az ? (v.f_82480_ > 0 ? Direction.UP : Direction.DOWN) : (v.f_82481_ > 0 ? Direction.SOUTH : Direction.NORTH);
    }
}
