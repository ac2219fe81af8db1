// Stand-in for net.minecraftforge.network.NetworkEvent, so the mod runs outside the game.
package net.minecraftforge.network;

public class NetworkEvent {
    public static class Context {
    }
}
