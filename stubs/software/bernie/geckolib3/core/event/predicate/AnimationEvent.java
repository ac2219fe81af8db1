// Stand-in for software.bernie.geckolib3.core.event.predicate.AnimationEvent, so the mod runs outside the game.
package software.bernie.geckolib3.core.event.predicate;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.controller.AnimationController;

public class AnimationEvent<T extends IAnimatable> {
    private final boolean moving;
    private AnimationController<T> controller;

    public AnimationEvent(boolean moving) { this.moving = moving; }

    public boolean isMoving() { return moving; }

    public AnimationController<T> getController() { return controller; }

    public void setController(AnimationController<T> controller) { this.controller = controller; }
}
