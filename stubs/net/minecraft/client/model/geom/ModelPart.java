// Stand-in for net.minecraft.client.model.geom.ModelPart, so the mod runs outside the game.
package net.minecraft.client.model.geom;

public final class ModelPart {
}
