// Stand-in for net.minecraft.client.model.geom.ModelLayerLocation, so the mod runs outside the game.
package net.minecraft.client.model.geom;

public class ModelLayerLocation {
}
