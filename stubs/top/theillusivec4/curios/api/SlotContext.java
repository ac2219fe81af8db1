// Stand-in for top.theillusivec4.curios.api.SlotContext, so the mod runs outside the game.
package top.theillusivec4.curios.api;

public class SlotContext {
}
