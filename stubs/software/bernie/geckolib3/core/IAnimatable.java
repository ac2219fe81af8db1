// Stand-in for software.bernie.geckolib3.core.IAnimatable, so the mod runs outside the game.
package software.bernie.geckolib3.core;

public interface IAnimatable {
}
