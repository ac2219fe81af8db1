// Stand-in for net.minecraft.client.renderer.entity.EntityRendererProvider, so the mod runs outside the game.
package net.minecraft.client.renderer.entity;

public interface EntityRendererProvider<T> {
    public class Context {
    }
}
