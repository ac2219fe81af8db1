// Stand-in for net.minecraftforge.event.entity.item.ItemEvent, so the mod runs outside the game.
package net.minecraftforge.event.entity.item;

public class ItemEvent extends net.minecraftforge.event.entity.EntityEvent {
}
