// Stand-in for net.minecraftforge.network.NetworkHooks, so the mod runs outside the game.
package net.minecraftforge.network;

public class NetworkHooks {
}
