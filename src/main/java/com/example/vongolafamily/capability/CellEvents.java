/*
 * Attaches a CellProvider under the id vongolafamily:cell to each player entity that does not
 * already expose the cell capability. On a player clone it copies the cell value from the old
 * player to the new one, so the value carries over to the replacement player. Any other entity
 * gets no cell.
 */
package com.example.vongolafamily.capability;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "vongolafamily")
public class CellEvents {
    private static final ResourceLocation CELL_ID = new ResourceLocation("vongolafamily", "cell");

    @SubscribeEvent
    public static void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
        if (event.getObject() instanceof Player && !event.getObject().getCapability(CellCapability.CELL_CAPABILITY).isPresent()) {
            event.addCapability(CELL_ID, new CellProvider());
        }
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // The old player's capabilities are invalidated at this point. Reviving them lets the
        // value be read, and the last line invalidates them again afterwards.
        event.getOriginal().reviveCaps();
        // If either player lacks the capability, nothing is copied and the new player keeps the
        // value its provider starts with.
        event.getOriginal().getCapability(CellCapability.CELL_CAPABILITY).ifPresent(oldCell -> {
            event.getEntity().getCapability(CellCapability.CELL_CAPABILITY).ifPresent(newCell -> {
                newCell.copyFrom(oldCell);
            });
        });
        event.getOriginal().invalidateCaps();
    }
}
