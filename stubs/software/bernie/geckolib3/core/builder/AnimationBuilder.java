// Stand-in for software.bernie.geckolib3.core.builder.AnimationBuilder, so the mod runs outside the game.
package software.bernie.geckolib3.core.builder;

public class AnimationBuilder {
}
