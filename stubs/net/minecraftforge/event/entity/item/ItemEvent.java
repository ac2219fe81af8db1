// Stand-in for net.minecraftforge.event.entity.item.ItemEvent, so the mod runs outside the game.
package net.minecraftforge.event.entity.item;

import net.minecraft.world.entity.item.ItemEntity;

public class ItemEvent extends net.minecraftforge.event.entity.EntityEvent {
    private final ItemEntity itemEntity;

    public ItemEvent(ItemEntity itemEntity) {
        super(itemEntity);
        this.itemEntity = itemEntity;
    }

    @Override public ItemEntity getEntity() { return itemEntity; }
}
