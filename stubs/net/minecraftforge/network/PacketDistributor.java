// Stand-in for net.minecraftforge.network.PacketDistributor, so the mod runs outside the game.
package net.minecraftforge.network;

import java.util.*;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/** Where a server packet goes; both kinds the mod uses go to clients. */
public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(s -> List.of(s.get()));
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>(s -> trackingAndSelf(s.get()));

    private final Function<Supplier<T>, List<ServerPlayer>> targets;

    private PacketDistributor(Function<Supplier<T>, List<ServerPlayer>> targets) { this.targets = targets; }

    /** Every player of the entity's level tracks it (one level, all in view). */
    private static List<ServerPlayer> trackingAndSelf(Entity e) {
        List<ServerPlayer> out = new ArrayList<>();
        if (e.f_19853_ instanceof ServerLevel l)
            for (ServerPlayer p : l.m_6907_()) if (p != e) out.add(p);
        if (e instanceof ServerPlayer p) out.add(p);
        return out;
    }

    public PacketTarget with(Supplier<T> input) { return new PacketTarget(() -> targets.apply(input)); }

    public static class PacketTarget {
        private final Supplier<List<ServerPlayer>> players;

        PacketTarget(Supplier<List<ServerPlayer>> players) { this.players = players; }

        public List<ServerPlayer> players() { return players.get(); }
    }
}
