// Stand-in for net.minecraftforge.fml.LogicalSide, so the mod runs outside the game.
package net.minecraftforge.fml;

public enum LogicalSide {
    CLIENT, SERVER;

    public boolean isClient() { return this == CLIENT; }
}
