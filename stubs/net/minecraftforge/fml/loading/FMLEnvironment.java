// Stand-in for net.minecraftforge.fml.loading.FMLEnvironment, so the mod runs outside the game.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    /** The physical side: the stand-in runs a client with its integrated server. */
    public static Dist dist = Dist.CLIENT;
}
