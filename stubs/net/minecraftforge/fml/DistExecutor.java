// Stand-in for net.minecraftforge.fml.DistExecutor, so the mod runs outside the game.
package net.minecraftforge.fml;

import java.util.function.Supplier;
import net.minecraftforge.api.distmarker.Dist;

public class DistExecutor {
    /** The stand-in is a client, the only side there is. */
    public static void unsafeRunWhenOn(Dist dist, Supplier<Runnable> toRun) { toRun.get().run(); }
}
