// Stand-in for software.bernie.geckolib3.core.controller.AnimationController, so the mod runs outside the game.
package software.bernie.geckolib3.core.controller;

public class AnimationController<T> {
}
