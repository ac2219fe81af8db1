// Stand-in for net.minecraftforge.registries.ForgeRegistries, so the mod runs outside the game.
package net.minecraftforge.registries;

public class ForgeRegistries {
    public static class Keys {
    }
}
