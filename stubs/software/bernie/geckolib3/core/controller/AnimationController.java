// Stand-in for software.bernie.geckolib3.core.controller.AnimationController, so the mod runs outside the game.
package software.bernie.geckolib3.core.controller;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.PlayState;
import software.bernie.geckolib3.core.builder.AnimationBuilder;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;

public class AnimationController<T extends IAnimatable> {
    @FunctionalInterface
    public interface IAnimationPredicate<P extends IAnimatable> {
        PlayState test(AnimationEvent<P> event);
    }

    private final String name;
    private final IAnimationPredicate<T> predicate;
    private AnimationBuilder current;

    /**
     * The animatable and the transition length are ignored here; GeckoLib blends into each new
     * animation over transitionLengthTicks.
     */
    public AnimationController(T animatable, String name, float transitionLengthTicks, IAnimationPredicate<T> predicate) {
        this.name = name;
        this.predicate = predicate;
    }

    public String getName() { return name; }

    public void setAnimation(AnimationBuilder builder) { this.current = builder; }

    public AnimationBuilder getCurrentAnimation() { return current; }

    /** One animation update: the predicate picks the animation. */
    public void process(AnimationEvent<T> event) {
        event.setController(this);
        predicate.test(event);
    }
}
