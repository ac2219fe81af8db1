// Stand-in for software.bernie.geckolib3.core.manager.AnimationData, so the mod runs outside the game.
package software.bernie.geckolib3.core.manager;

public class AnimationData {
}
