// Stand-in for net.minecraft.world.entity.player.Abilities, so the mod runs outside the game.
package net.minecraft.world.entity.player;

public class Abilities {
}
