// Stand-in for net.minecraftforge.network.simple.SimpleChannel, so the mod runs outside the game.
package net.minecraftforge.network.simple;

public class SimpleChannel {
}
