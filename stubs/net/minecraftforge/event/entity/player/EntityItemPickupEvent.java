// Stand-in for net.minecraftforge.event.entity.player.EntityItemPickupEvent, so the mod runs outside the game.
package net.minecraftforge.event.entity.player;

public class EntityItemPickupEvent extends net.minecraftforge.event.entity.player.PlayerEvent {
}
