// Stand-in for top.theillusivec4.curios.api.type.capability.ICuriosItemHandler, so the mod runs outside the game.
package top.theillusivec4.curios.api.type.capability;

public interface ICuriosItemHandler {
}
