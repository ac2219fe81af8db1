// Stand-in for net.minecraft.world.entity.player.Inventory, so the mod runs outside the game.
package net.minecraft.world.entity.player;

public class Inventory {
}
