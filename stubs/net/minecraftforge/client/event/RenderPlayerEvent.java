// Stand-in for net.minecraftforge.client.event.RenderPlayerEvent, so the mod runs outside the game.
package net.minecraftforge.client.event;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.Cancelable;

public abstract class RenderPlayerEvent extends PlayerEvent {
    /**
     * Only the player here; the Forge event adds renderer, pose, buffers and light.
     */
    protected RenderPlayerEvent(Player player) { super(player); }

    @Cancelable
    public static class Pre extends RenderPlayerEvent {
        public Pre(Player player) { super(player); }
    }
}
