// Stand-in for top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler, so the mod runs outside the game.
package top.theillusivec4.curios.api.type.inventory;

public interface IDynamicStackHandler extends net.minecraftforge.items.IItemHandlerModifiable {
}
