// Stand-in for net.minecraftforge.event.entity.item.ItemTossEvent, so the mod runs outside the game.
package net.minecraftforge.event.entity.item;

public class ItemTossEvent extends net.minecraftforge.event.entity.item.ItemEvent {
}
