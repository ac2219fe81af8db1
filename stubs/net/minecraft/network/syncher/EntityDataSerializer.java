// Stand-in for net.minecraft.network.syncher.EntityDataSerializer, so the mod runs outside the game.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
    default T m_7020_(T value) { return value; } // copy

    default EntityDataAccessor<T> m_135021_(int id) { return new EntityDataAccessor<>(id, this); } // createAccessor
}
