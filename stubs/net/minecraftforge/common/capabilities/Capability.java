// Stand-in for net.minecraftforge.common.capabilities.Capability, so the mod runs outside the game.
package net.minecraftforge.common.capabilities;

/** A key: one instance per capability type (see CapabilityManager). */
public class Capability<T> {
    Capability() {}
}
