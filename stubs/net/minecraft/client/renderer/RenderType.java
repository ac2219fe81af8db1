// Stand-in for net.minecraft.client.renderer.RenderType, so the mod runs outside the game.
package net.minecraft.client.renderer;

public abstract class RenderType {
}
