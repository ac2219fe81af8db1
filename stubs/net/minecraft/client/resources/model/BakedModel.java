// Stand-in for net.minecraft.client.resources.model.BakedModel, so the mod runs outside the game.
package net.minecraft.client.resources.model;

public interface BakedModel {
}
