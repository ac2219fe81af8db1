// Stand-in for top.theillusivec4.curios.api.client.ICurioRenderer, so the mod runs outside the game.
package top.theillusivec4.curios.api.client;

public interface ICurioRenderer {
}
