// Stand-in for net.minecraftforge.eventbus.api.IEventBus, so the mod runs outside the game.
package net.minecraftforge.eventbus.api;

import java.io.Serializable;
import java.util.function.Consumer;

public interface IEventBus {
    /** Method references and lambdas land here: being serializable, their event type can be read back. */
    interface Listener<T> extends Consumer<T>, Serializable {}

    void register(Object target);
    void unregister(Object target);
    boolean post(Event event);

    <T extends Event> void addListener(Listener<T> consumer);
    <T extends Event> void addListener(Consumer<T> consumer);
    <T extends Event> void addListener(EventPriority priority, Listener<T> consumer);
    <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> eventType, Consumer<T> consumer);
    <T extends GenericEvent<? extends F>, F> void addGenericListener(Class<F> genericClassFilter, EventPriority priority, boolean receiveCancelled, Class<T> eventType, Consumer<T> consumer);
}
