// Stand-in for net.minecraftforge.network.NetworkRegistry, so the mod runs outside the game.
package net.minecraftforge.network;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {
    public static final Map<ResourceLocation, SimpleChannel> channels = new LinkedHashMap<>();

    /**
     * Unlike Forge, which refuses new channels with an IllegalStateException once the registry
     * phase is over, this stub has no such lock, so a channel can be made at any time.
     */
    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> networkProtocolVersion,
                                                 Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        if (channels.containsKey(name)) throw new IllegalArgumentException("Channel " + name + " exists already");
        SimpleChannel c = new SimpleChannel(name, networkProtocolVersion.get(), clientAcceptedVersions, serverAcceptedVersions);
        channels.put(name, c);
        return c;
    }

    public static class ChannelBuilder {
        private final ResourceLocation name;
        private Supplier<String> version = () -> "";
        private Predicate<String> client = v -> true, server = v -> true;

        private ChannelBuilder(ResourceLocation name) { this.name = name; }

        public static ChannelBuilder named(ResourceLocation name) { return new ChannelBuilder(name); }
        public ChannelBuilder networkProtocolVersion(Supplier<String> v) { version = v; return this; }
        public ChannelBuilder clientAcceptedVersions(Predicate<String> p) { client = p; return this; }
        public ChannelBuilder serverAcceptedVersions(Predicate<String> p) { server = p; return this; }
        public SimpleChannel simpleChannel() { return newSimpleChannel(name, version, client, server); }
    }
}
