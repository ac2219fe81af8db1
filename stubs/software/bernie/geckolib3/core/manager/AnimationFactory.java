// Stand-in for software.bernie.geckolib3.core.manager.AnimationFactory, so the mod runs outside the game.
package software.bernie.geckolib3.core.manager;

import java.util.HashMap;
import java.util.Map;
import software.bernie.geckolib3.core.IAnimatable;

public class AnimationFactory {
    private final IAnimatable animatable;
    private final Map<Integer, AnimationData> data = new HashMap<>();

    public AnimationFactory(IAnimatable animatable) { this.animatable = animatable; }

    /** The data for one instance; its controllers are registered on first use. */
    public AnimationData getOrCreateAnimationData(int uniqueID) {
        return data.computeIfAbsent(uniqueID, id -> {
            AnimationData d = new AnimationData();
            animatable.registerControllers(d);
            return d;
        });
    }
}
