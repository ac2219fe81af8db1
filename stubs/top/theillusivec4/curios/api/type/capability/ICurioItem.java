// Stand-in for top.theillusivec4.curios.api.type.capability.ICurioItem, so the mod runs outside the game.
package top.theillusivec4.curios.api.type.capability;

public interface ICurioItem {
}
