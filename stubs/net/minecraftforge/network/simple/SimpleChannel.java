// Stand-in for net.minecraftforge.network.simple.SimpleChannel, so the mod runs outside the game.
package net.minecraftforge.network.simple;

import java.util.*;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;
import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.ClientLink;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** One named channel: messages are encoded, decoded on the other side and handed to their handler. */
public class SimpleChannel {
    private static final Logger LOGGER = LoggerFactory.getLogger(SimpleChannel.class);

    private record Handler<M>(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> consumer, Optional<NetworkDirection> direction) {}

    private final ResourceLocation name;
    private final boolean compatible;
    private final Map<Integer, Handler<?>> byIndex = new HashMap<>();
    private final Map<Class<?>, Handler<?>> byType = new HashMap<>();

    public SimpleChannel(ResourceLocation name, String version, Predicate<String> clientAccepted, Predicate<String> serverAccepted) {
        this.name = name;
        // Forge tests each side's predicate against the other side's version at connection and
        // refuses the connection; here the channel's own version is tested once, and a failing
        // channel refuses every packet it receives.
        this.compatible = clientAccepted.test(version) && serverAccepted.test(version);
    }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
        registerMessage(index, type, encoder, decoder, consumer, Optional.empty());
    }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> consumer, Optional<NetworkDirection> direction) {
        if (index < 0 || index > 255) throw new IllegalArgumentException("Message index " + index + " does not fit in a byte");
        Handler<M> h = new Handler<>(index, type, encoder, decoder, consumer, direction);
        byIndex.put(index, h);
        byType.put(type, h);
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id) { return new MessageBuilder<>(type, id, Optional.empty()); }
    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) { return new MessageBuilder<>(type, id, Optional.of(direction)); }

    /** From the client: the server receives it from the linked player. */
    public <M> void sendToServer(M message) {
        if (ClientLink.clientPlayer == null) throw new IllegalStateException("Not connected to a server");
        deliver(message, NetworkDirection.PLAY_TO_SERVER, ClientLink.clientPlayer);
    }

    public <M> void sendTo(M message, Connection manager, NetworkDirection direction) { deliver(message, direction, manager.player); }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        for (ServerPlayer p : target.players()) deliver(message, NetworkDirection.PLAY_TO_CLIENT, p);
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkDirection dir, ServerPlayer player) {
        Handler<M> h = (Handler<M>) byType.get(message.getClass());
        if (h == null) {
            LOGGER.error("Channel {} never registered {}", name, message.getClass().getName());
            throw new IllegalArgumentException(message.getClass().getName() + " is not a message of channel " + name);
        }
        FriendlyByteBuf out = new FriendlyByteBuf();
        out.writeByte(h.index);
        if (h.encoder != null) h.encoder.accept(message, out);
        boolean toClient = dir == NetworkDirection.PLAY_TO_CLIENT;
        // A packet for a player other than the linked client is only recorded and never handled,
        // whereas Forge sends it over that player's connection.
        boolean delivered = player != null && (!toClient || player == ClientLink.clientPlayer);
        ClientLink.sent.add(new ClientLink.Sent(name.toString(), dir, player, message, delivered));
        // The receiving handler runs inside this call, before send returns, while in Forge it runs
        // later on the receiving side's network thread.
        if (delivered) receive(new FriendlyByteBuf(out.toByteArray()), dir, toClient ? null : player);
    }

    @SuppressWarnings("unchecked")
    private void receive(FriendlyByteBuf in, NetworkDirection dir, ServerPlayer sender) {
        int index = in.readByte() & 0xFF;
        Handler<Object> h = (Handler<Object>) byIndex.get(index);
        String problem = !compatible ? "channel version refused"
                : h == null ? "invalid discriminator " + index
                : h.direction.isPresent() && h.direction.get() != dir ? "wrong direction " + dir + " for " + h.type.getSimpleName()
                : h.decoder == null || h.consumer == null ? "no decoder/handler for " + h.type.getSimpleName() : null;
        if (problem == null) {
            try {
                Object msg = h.decoder.apply(in);
                NetworkEvent.Context ctx = new NetworkEvent.Context(sender);
                h.consumer.accept(msg, () -> ctx);
                return;
            } catch (RuntimeException e) {
                problem = "error handling " + h.type.getSimpleName() + ": " + e;
                LOGGER.error("Channel {}: the handler threw", name, e);
            }
        }
        LOGGER.error("Channel {}: {}", name, problem);
        ClientLink.errors.add(name + ": " + problem);
    }

    public class MessageBuilder<M> {
        private final Class<M> type;
        private final int id;
        private final Optional<NetworkDirection> direction;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        MessageBuilder(Class<M> type, int id, Optional<NetworkDirection> direction) {
            this.type = type;
            this.id = id;
            this.direction = direction;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) { this.encoder = encoder; return this; }
        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) { this.decoder = decoder; return this; }

        /** Runs the handler on the main thread and marks the packet handled. */
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
            this.consumer = (m, ctx) -> {
                ctx.get().enqueueWork(() -> handler.accept(m, ctx));
                ctx.get().setPacketHandled(true);
            };
            return this;
        }

        public void add() { registerMessage(id, type, encoder, decoder, consumer, direction); }
    }
}
