// Stand-in for net.minecraft.network.syncher.EntityDataAccessor, so the mod runs outside the game.
package net.minecraft.network.syncher;

public class EntityDataAccessor<T> {
}
