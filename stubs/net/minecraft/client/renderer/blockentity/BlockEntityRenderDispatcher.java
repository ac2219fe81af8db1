// Stand-in for net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher, so the mod runs outside the game.
package net.minecraft.client.renderer.blockentity;

public class BlockEntityRenderDispatcher {
}
