/*
 * Listens on the game event bus: attach gives each Player entity a PlayerRingsProvider under its
 * ID, and clone carries the ring contents from the old player object to the new one.
 */
package com.example.vongolafamily.rings;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "vongolafamily")
public class PlayerRingsEvents {

    @SubscribeEvent
    public static void attach(AttachCapabilitiesEvent<Entity> event) {
        // Other entities get nothing, so only players carry ring slots.
        if (event.getObject() instanceof Player) {
            event.addCapability(PlayerRingsProvider.ID, new PlayerRingsProvider());
        }
    }

    @SubscribeEvent
    public static void clone(PlayerEvent.Clone event) {
        // Rings are copied on every clone, death respawn and return from the End alike. If either
        // player lacks the capability, nothing is copied.
        event.getOriginal().reviveCaps();
        event.getOriginal().getCapability(PlayerRingsProvider.PLAYER_RINGS).ifPresent(oldCap ->
                event.getEntity().getCapability(PlayerRingsProvider.PLAYER_RINGS).ifPresent(newCap ->
                        newCap.load(oldCap.save())
                )
        );
        // Drops the revived capabilities once the copy is done.
        event.getOriginal().invalidateCaps();
    }
}
