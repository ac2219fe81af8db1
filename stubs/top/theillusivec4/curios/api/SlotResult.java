// Stand-in for top.theillusivec4.curios.api.SlotResult, so the mod runs outside the game.
package top.theillusivec4.curios.api;

public record SlotResult() {
}
