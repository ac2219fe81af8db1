// Stand-in for software.bernie.geckolib3.model.AnimatedGeoModel, so the mod runs outside the game.
package software.bernie.geckolib3.model;

public abstract class AnimatedGeoModel<T> {
}
