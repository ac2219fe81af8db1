// Stand-in for net.minecraft.client.resources.model.ModelResourceLocation, so the mod runs outside the game.
package net.minecraft.client.resources.model;

public class ModelResourceLocation extends net.minecraft.resources.ResourceLocation {
}
