// Stand-in for top.theillusivec4.curios.api.CuriosApi, so the mod runs outside the game.
package top.theillusivec4.curios.api;

public class CuriosApi {
}
