// Stand-in for net.minecraft.resources.ResourceLocation, so the mod runs outside the game.
package net.minecraft.resources;

public class ResourceLocation {
}
