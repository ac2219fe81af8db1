// Stand-in for net.minecraftforge.eventbus.EventBus, so the mod runs outside the game.
package net.minecraftforge.eventbus;

import java.lang.invoke.SerializedLambda;
import java.lang.reflect.*;
import java.util.*;
import java.util.function.Consumer;
import net.minecraftforge.eventbus.api.*;

public class EventBus implements IEventBus {
    private record L(Class<?> type, Type generic, Consumer<Event> call) {}

    private final List<L> listeners = new ArrayList<>();
    private L[] snapshot = new L[0];
    private final Set<Object> registered = Collections.newSetFromMap(new IdentityHashMap<>());

    @Override
    public synchronized void register(Object target) {
        if (!registered.add(target)) return;
        boolean statics = target instanceof Class<?>;
        Class<?> c = statics ? (Class<?>) target : target.getClass();
        for (Method m : c.getMethods()) {
            if (!m.isAnnotationPresent(SubscribeEvent.class) || Modifier.isStatic(m.getModifiers()) != statics) continue;
            if (m.getParameterCount() != 1)
                throw new IllegalArgumentException("@SubscribeEvent method " + m + " must take exactly one parameter");
            Class<?> type = m.getParameterTypes()[0];
            if (!Event.class.isAssignableFrom(type))
                throw new IllegalArgumentException("@SubscribeEvent method " + m + " takes " + type + ", which is no Event");
            Type generic = null;
            if (GenericEvent.class.isAssignableFrom(type) && m.getGenericParameterTypes()[0] instanceof ParameterizedType pt) {
                Type a = pt.getActualTypeArguments()[0];
                generic = a instanceof ParameterizedType p ? p.getRawType() : a instanceof Class<?> ? a : null;
            }
            m.setAccessible(true);
            Object owner = statics ? null : target;
            add(new L(type, generic, e -> invoke(m, owner, e)));
        }
    }

    private static void invoke(Method m, Object owner, Event e) {
        try {
            m.invoke(owner, e);
        } catch (InvocationTargetException ex) {
            Throwable t = ex.getCause();
            if (t instanceof RuntimeException r) throw r;
            if (t instanceof Error er) throw er;
            throw new RuntimeException(t);
        } catch (IllegalAccessException ex) {
            throw new RuntimeException(ex);
        }
    }

    private synchronized void add(L l) {
        listeners.add(l);
        snapshot = listeners.toArray(new L[0]);
    }

    /** Listeners run in the order they were added; a cancelled event reaches no further listener. */
    @Override
    public boolean post(Event event) {
        // Forge orders listeners by EventPriority first, while this stub runs them in registration
        // order only.
        for (L l : snapshot) {
            // Forge still calls listeners marked receiveCanceled after a cancel, while this stub
            // stops at the first cancel for every listener.
            if (event.isCanceled()) break;
            if (!l.type.isInstance(event)) continue;
            if (l.generic != null && !(event instanceof GenericEvent<?> g && l.generic.equals(g.getGenericType()))) continue;
            l.call.accept(event);
        }
        return event.isCanceled();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Listener<T> consumer) {
        Class<T> type = typeOf(consumer);
        add(new L(type, null, e -> consumer.accept((T) e)));
    }

    /** The event type a lambda or method reference takes, read from its serialized form. */
    @SuppressWarnings("unchecked")
    private static <T> Class<T> typeOf(Listener<?> consumer) {
        Class<?> c = consumer.getClass();
        try {
            Method w = c.getDeclaredMethod("writeReplace");
            w.setAccessible(true);
            SerializedLambda sl = (SerializedLambda) w.invoke(consumer);
            String d = sl.getInstantiatedMethodType();
            return (Class<T>) Class.forName(d.substring(2, d.indexOf(';')).replace('/', '.'), false, c.getClassLoader());
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalArgumentException("Cannot determine the event type of listener " + consumer, e);
        }
    }
}
