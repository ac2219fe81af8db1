// Stand-in for net.minecraftforge.fml.common.Mod, so the mod runs outside the game.
package net.minecraftforge.fml.common;

import java.lang.annotation.*;
import java.util.function.Supplier;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Retention(RetentionPolicy.RUNTIME) @Target(ElementType.TYPE)
public @interface Mod {
    String value();

    @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.TYPE)
    @interface EventBusSubscriber {
        /**
         * Defaults to the client only, whereas Forge's default lists both the client and the
         * dedicated server.
         */
        Dist[] value() default { Dist.CLIENT };
        String modid() default "";
        Bus bus() default Bus.FORGE;

        enum Bus {
            FORGE(() -> MinecraftForge.EVENT_BUS),
            MOD(() -> FMLJavaModLoadingContext.get().getModEventBus());

            private final Supplier<IEventBus> bus;
            Bus(Supplier<IEventBus> bus) { this.bus = bus; }
            public Supplier<IEventBus> bus() { return bus; }
        }
    }
}
