// Stand-in for net.minecraftforge.common.capabilities.Capability, so the mod runs outside the game.
package net.minecraftforge.common.capabilities;

public class Capability<T> {
}
