// Stand-in for net.minecraftforge.network.PacketDistributor, so the mod runs outside the game.
package net.minecraftforge.network;

import java.util.*;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(s -> List.of(s.get()), NetworkDirection.PLAY_TO_CLIENT);
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>(s -> new ArrayList<>(ClientLink.players.get()), NetworkDirection.PLAY_TO_CLIENT);
    public static final PacketDistributor<Void> SERVER = new PacketDistributor<>(s -> List.of(), NetworkDirection.PLAY_TO_SERVER);
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>(s -> tracking(s.get(), true), NetworkDirection.PLAY_TO_CLIENT);

    private final Function<Supplier<T>, List<ServerPlayer>> targets;
    private final NetworkDirection direction;

    private PacketDistributor(Function<Supplier<T>, List<ServerPlayer>> targets, NetworkDirection direction) {
        this.targets = targets;
        this.direction = direction;
    }

    /** Every player of the entity's level tracks it (one level, all in view). */
    private static List<ServerPlayer> tracking(Entity e, boolean self) {
        List<ServerPlayer> out = new ArrayList<>();
        if (e.f_19853_ instanceof ServerLevel l)
            for (ServerPlayer p : l.m_6907_()) if (p != e) out.add(p);
        if (self && e instanceof ServerPlayer p) out.add(p);
        return out;
    }

    public PacketTarget with(Supplier<T> input) { return new PacketTarget(() -> targets.apply(input), direction); }

    public static class PacketTarget {
        private final Supplier<List<ServerPlayer>> players;
        private final NetworkDirection direction;

        PacketTarget(Supplier<List<ServerPlayer>> players, NetworkDirection direction) {
            this.players = players;
            this.direction = direction;
        }

        public NetworkDirection getDirection() { return direction; }
        public List<ServerPlayer> players() { return players.get(); }
    }
}
