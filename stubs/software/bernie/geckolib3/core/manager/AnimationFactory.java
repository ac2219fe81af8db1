// Stand-in for software.bernie.geckolib3.core.manager.AnimationFactory, so the mod runs outside the game.
package software.bernie.geckolib3.core.manager;

public class AnimationFactory {
}
