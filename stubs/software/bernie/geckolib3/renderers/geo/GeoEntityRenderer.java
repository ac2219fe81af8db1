// Stand-in for software.bernie.geckolib3.renderers.geo.GeoEntityRenderer, so the mod runs outside the game.
package software.bernie.geckolib3.renderers.geo;

public class GeoEntityRenderer<T> extends net.minecraft.client.renderer.entity.EntityRenderer<T> {
}
