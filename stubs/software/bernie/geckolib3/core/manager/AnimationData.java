// Stand-in for software.bernie.geckolib3.core.manager.AnimationData, so the mod runs outside the game.
package software.bernie.geckolib3.core.manager;

import java.util.LinkedHashMap;
import java.util.Map;
import software.bernie.geckolib3.core.controller.AnimationController;

public class AnimationData {
    private final Map<String, AnimationController<?>> controllers = new LinkedHashMap<>();

    public AnimationController<?> addAnimationController(AnimationController<?> controller) {
        controllers.put(controller.getName(), controller);
        return controller;
    }

    public Map<String, AnimationController<?>> getAnimationControllers() { return controllers; }
}
