// Stand-in for net.minecraftforge.client.event.RenderNameTagEvent, so the mod runs outside the game.
package net.minecraftforge.client.event;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.entity.EntityEvent;

public class RenderNameTagEvent extends EntityEvent {
    public RenderNameTagEvent(Entity entity) { super(entity); }
}
