// Stand-in for net.minecraft.client.multiplayer.PlayerInfo, so the mod runs outside the game.
package net.minecraft.client.multiplayer;

public class PlayerInfo {
}
