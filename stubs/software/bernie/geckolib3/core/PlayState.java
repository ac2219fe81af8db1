// Stand-in for software.bernie.geckolib3.core.PlayState, so the mod runs outside the game.
package software.bernie.geckolib3.core;

public enum PlayState {
    CONTINUE
}
