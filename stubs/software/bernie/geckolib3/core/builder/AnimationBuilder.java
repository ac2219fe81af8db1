// Stand-in for software.bernie.geckolib3.core.builder.AnimationBuilder, so the mod runs outside the game.
package software.bernie.geckolib3.core.builder;

import java.util.ArrayList;
import java.util.List;

public class AnimationBuilder {
    public record RawAnimation(String animationName, boolean loop) {}

    private final List<RawAnimation> animations = new ArrayList<>();

    public AnimationBuilder addAnimation(String name, boolean loop) {
        animations.add(new RawAnimation(name, loop));
        return this;
    }

    public List<RawAnimation> getRawAnimationList() { return animations; }
}
