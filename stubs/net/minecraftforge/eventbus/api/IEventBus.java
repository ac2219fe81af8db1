// Stand-in for net.minecraftforge.eventbus.api.IEventBus, so the mod runs outside the game.
package net.minecraftforge.eventbus.api;

import java.io.Serializable;
import java.util.function.Consumer;

public interface IEventBus {
    /** Method references and lambdas land here: being serializable, their event type can be read back. */
    interface Listener<T> extends Consumer<T>, Serializable {}

    void register(Object target);
    boolean post(Event event);

    <T extends Event> void addListener(Listener<T> consumer);
}
