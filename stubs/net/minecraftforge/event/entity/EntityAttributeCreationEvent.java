// Stand-in for net.minecraftforge.event.entity.EntityAttributeCreationEvent, so the mod runs outside the game.
package net.minecraftforge.event.entity;

public class EntityAttributeCreationEvent extends net.minecraftforge.eventbus.api.Event {
}
