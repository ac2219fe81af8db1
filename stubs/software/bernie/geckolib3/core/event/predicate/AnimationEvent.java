// Stand-in for software.bernie.geckolib3.core.event.predicate.AnimationEvent, so the mod runs outside the game.
package software.bernie.geckolib3.core.event.predicate;

public class AnimationEvent<T> {
}
