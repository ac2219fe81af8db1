// Stand-in for net.minecraft.client.resources.DefaultPlayerSkin, so the mod runs outside the game.
package net.minecraft.client.resources;

public class DefaultPlayerSkin {
}
