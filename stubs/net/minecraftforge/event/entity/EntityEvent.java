// Stand-in for net.minecraftforge.event.entity.EntityEvent, so the mod runs outside the game.
package net.minecraftforge.event.entity;

public class EntityEvent extends net.minecraftforge.eventbus.api.Event {
}
