// Stand-in for net.minecraftforge.eventbus.api.SubscribeEvent, so the mod runs outside the game.
package net.minecraftforge.eventbus.api;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME) @Target(ElementType.METHOD)
public @interface SubscribeEvent {
}
