// Stand-in for the link between the integrated server and this JVM's client, so the mod runs outside the game.
package net.minecraftforge.network;

import java.util.*;
import net.minecraft.server.level.ServerPlayer;

/** Host side: which ServerPlayer is played by this JVM's client, and every packet sent. */
public class ClientLink {
    /** Set by the host when the client's player joins; S2C packets to other players are only recorded. */
    public static ServerPlayer clientPlayer;

    /** One sent packet; player is the receiving client's player (S2C) or the sender (C2S). */
    public record Sent(String channel, NetworkDirection direction, ServerPlayer player, Object message, boolean delivered) {}

    public static final List<Sent> sent = new ArrayList<>();
    /** Packets the receiving side refused or failed to handle (also logged). */
    public static final List<String> errors = new ArrayList<>();

    /** The messages of a type that were sent to a player (delivered or not). */
    public static <M> List<M> sentTo(ServerPlayer player, Class<M> type) {
        List<M> out = new ArrayList<>();
        for (Sent s : sent)
            if (s.direction == NetworkDirection.PLAY_TO_CLIENT && s.player == player && type.isInstance(s.message)) out.add(type.cast(s.message));
        return out;
    }
}
