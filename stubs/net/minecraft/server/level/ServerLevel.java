// Stand-in for net.minecraft.server.level.ServerLevel, so the mod runs outside the game.
package net.minecraft.server.level;

import java.util.List;
import java.util.UUID;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

/** The server's world (see Level); the host advances it with tickTime() and tickEntities(). */
public class ServerLevel extends net.minecraft.world.level.Level {
    public ServerLevel(MinecraftServer server) { super(false); }

    public Entity m_8791_(UUID id) {
        for (Entity e : entities) if (e.m_20148_().equals(id)) return e;
        return null;
    }
    @Override public List<ServerPlayer> m_6907_() { return m_6443_(ServerPlayer.class, new AABB(-3e7, -3e7, -3e7, 3e7, 3e7, 3e7), p -> true); }
    /** Recorded with the position, count, spread and speed; answers the number of players it would reach. */
    public <T extends ParticleOptions> int m_8767_(T p, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.add(new Particle(p.getType().id(), p, x, y, z, count, dx, dy, dz, speed));
        return m_6907_().size();
    }
}
