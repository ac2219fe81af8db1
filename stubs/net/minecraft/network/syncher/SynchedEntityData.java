// Stand-in for net.minecraft.network.syncher.SynchedEntityData, so the mod runs outside the game.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.world.entity.Entity;

/** The entity's synced key/value store: keys are defined once (in m_8097_), then read and set. */
public class SynchedEntityData {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private final Entity entity;
    private final Map<Integer, Object> values = new HashMap<>();

    public SynchedEntityData(Entity entity) { this.entity = entity; }

    public static <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> owner, EntityDataSerializer<T> serializer) { // defineId
        return new EntityDataAccessor<>(NEXT_ID.getAndIncrement());
    }

    public <T> void m_135372_(EntityDataAccessor<T> key, T value) { // define
        if (values.containsKey(key.id)) throw new IllegalArgumentException("key " + key.id + " is defined already");
        values.put(key.id, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key) { // get
        if (!values.containsKey(key.id)) throw new IllegalArgumentException("key " + key.id + " is not defined on " + entity);
        return (T) values.get(key.id);
    }

    public <T> void m_135381_(EntityDataAccessor<T> key, T value) { // set
        m_135370_(key);
        values.put(key.id, value);
    }

}
