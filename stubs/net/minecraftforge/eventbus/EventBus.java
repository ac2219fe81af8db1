// Stand-in for net.minecraftforge.eventbus.EventBus, so the mod runs outside the game.
package net.minecraftforge.eventbus;

import java.lang.invoke.SerializedLambda;
import java.lang.reflect.*;
import java.util.*;
import java.util.function.Consumer;
import net.minecraftforge.eventbus.api.*;

public class EventBus implements IEventBus {
    private record L(Class<?> type, Type generic, EventPriority priority, boolean receiveCanceled, Consumer<Event> call, Object owner, long seq) {}

    private final List<L> listeners = new ArrayList<>();
    private L[] snapshot = new L[0];
    private final Set<Object> registered = Collections.newSetFromMap(new IdentityHashMap<>());
    private long seq;

    @Override
    public synchronized void register(Object target) {
        if (!registered.add(target)) return;
        boolean statics = target instanceof Class<?>;
        Class<?> c = statics ? (Class<?>) target : target.getClass();
        for (Method m : c.getMethods()) {
            SubscribeEvent se = m.getAnnotation(SubscribeEvent.class);
            if (se == null || Modifier.isStatic(m.getModifiers()) != statics) continue;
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
            add(new L(type, generic, se.priority(), se.receiveCanceled(), e -> invoke(m, owner, e), target, seq++));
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
        listeners.sort(Comparator.comparing(L::priority).thenComparingLong(L::seq));
        snapshot = listeners.toArray(new L[0]);
    }

    @Override
    public synchronized void unregister(Object target) {
        registered.remove(target);
        listeners.removeIf(l -> l.owner == target);
        snapshot = listeners.toArray(new L[0]);
    }

    @Override
    public boolean post(Event event) {
        for (L l : snapshot) {
            if (!l.type.isInstance(event)) continue;
            if (l.generic != null && !(event instanceof GenericEvent<?> g && l.generic.equals(g.getGenericType()))) continue;
            if (event.isCanceled() && !l.receiveCanceled) continue;
            l.call.accept(event);
        }
        return event.isCanceled();
    }

    @Override
    public <T extends Event> void addListener(Listener<T> consumer) { addListener(EventPriority.NORMAL, consumer); }

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer) { addListener(EventPriority.NORMAL, false, typeOf(consumer), consumer); }

    @Override
    public <T extends Event> void addListener(EventPriority priority, Listener<T> consumer) { addListener(priority, false, typeOf(consumer), consumer); }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> eventType, Consumer<T> consumer) {
        add(new L(eventType, null, priority, receiveCancelled, e -> consumer.accept((T) e), consumer, seq++));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends GenericEvent<? extends F>, F> void addGenericListener(Class<F> filter, EventPriority priority, boolean receiveCancelled, Class<T> eventType, Consumer<T> consumer) {
        add(new L(eventType, filter, priority, receiveCancelled, e -> consumer.accept((T) e), consumer, seq++));
    }

    /** The event type a lambda or method reference takes: from its serialized form, else from a typed accept method. */
    @SuppressWarnings("unchecked")
    static <T> Class<T> typeOf(Object consumer) {
        Class<?> c = consumer.getClass();
        try {
            Method w = c.getDeclaredMethod("writeReplace");
            w.setAccessible(true);
            if (w.invoke(consumer) instanceof SerializedLambda sl) {
                String d = sl.getInstantiatedMethodType();
                return (Class<T>) Class.forName(d.substring(2, d.indexOf(';')).replace('/', '.'), false, c.getClassLoader());
            }
        } catch (ReflectiveOperationException ignored) {
        }
        for (Method m : c.getMethods())
            if (m.getName().equals("accept") && !m.isBridge() && m.getParameterCount() == 1 && Event.class.isAssignableFrom(m.getParameterTypes()[0]))
                return (Class<T>) m.getParameterTypes()[0];
        throw new IllegalArgumentException("Cannot determine the event type of listener " + consumer);
    }
}
