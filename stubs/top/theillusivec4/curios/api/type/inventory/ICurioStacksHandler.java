// Stand-in for top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler, so the mod runs outside the game.
package top.theillusivec4.curios.api.type.inventory;

public interface ICurioStacksHandler {
    IDynamicStackHandler getStacks();
}
