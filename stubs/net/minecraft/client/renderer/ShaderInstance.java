// Stand-in for net.minecraft.client.renderer.ShaderInstance, so the mod runs outside the game.
package net.minecraft.client.renderer;

public class ShaderInstance {
    public final String name;

    public ShaderInstance(String name) { this.name = name; }
}
