// Stand-in for net.minecraftforge.eventbus.api.Cancelable, so the mod runs outside the game.
package net.minecraftforge.eventbus.api;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME) @Target(ElementType.TYPE) @Inherited
public @interface Cancelable {}
