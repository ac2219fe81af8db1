// Stand-in for software.bernie.geckolib3.GeckoLib, so the mod runs outside the game.
package software.bernie.geckolib3;

public class GeckoLib {
    public static void initialize() {}
}
