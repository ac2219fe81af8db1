// Stand-in for net.minecraft.network.syncher.EntityDataSerializer, so the mod runs outside the game.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
}
