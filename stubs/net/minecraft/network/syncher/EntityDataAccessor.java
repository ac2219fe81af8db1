// Stand-in for net.minecraft.network.syncher.EntityDataAccessor, so the mod runs outside the game.
package net.minecraft.network.syncher;

/** A key of the entity's synced data, known by its id. */
public class EntityDataAccessor<T> {
    final int id;

    EntityDataAccessor(int id) { this.id = id; }

    @Override public boolean equals(Object o) { return o instanceof EntityDataAccessor<?> a && a.id == id; }
    @Override public int hashCode() { return id; }
}
