// Stand-in for net.minecraftforge.network.NetworkRegistry, so the mod runs outside the game.
package net.minecraftforge.network;

public class NetworkRegistry {
    public static class ChannelBuilder {
    }
}
