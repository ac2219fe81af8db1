// Stand-in for net.minecraftforge.common.capabilities.CapabilityManager, so the mod runs outside the game.
package net.minecraftforge.common.capabilities;

public class CapabilityManager {
}
