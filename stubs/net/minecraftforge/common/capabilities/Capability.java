// Stand-in for net.minecraftforge.common.capabilities.Capability, so the mod runs outside the game.
package net.minecraftforge.common.capabilities;

import net.minecraftforge.common.util.LazyOptional;

public class Capability<T> {
    private final String name;
    boolean registered;

    Capability(String name) { this.name = name; }

    public String getName() { return name; }


    @Override public String toString() { return "Capability[" + name + "]"; }
}
