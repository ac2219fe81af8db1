// Stand-in for software.bernie.geckolib3.core.event.predicate.AnimationEvent, so the mod runs outside the game.
package software.bernie.geckolib3.core.event.predicate;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.controller.AnimationController;

public class AnimationEvent<T extends IAnimatable> {
    /**
     * Unlike GeckoLib's, this event carries no animatable, partial tick or movement state.
     */
    private AnimationController<T> controller;

    public AnimationController<T> getController() { return controller; }

    public void setController(AnimationController<T> controller) { this.controller = controller; }
}
