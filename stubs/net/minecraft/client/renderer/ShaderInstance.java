// Stand-in for net.minecraft.client.renderer.ShaderInstance, so the mod runs outside the game.
package net.minecraft.client.renderer;

public class ShaderInstance {
    public ShaderInstance() { }
}
