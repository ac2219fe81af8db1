// Stand-in for net.minecraftforge.network.NetworkDirection, so the mod runs outside the game.
package net.minecraftforge.network;

public enum NetworkDirection {
    PLAY_TO_SERVER, PLAY_TO_CLIENT
}
