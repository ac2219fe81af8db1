/*
 * Declares the Forge capability for ICell and registers the interface through the nested listener.
 * Two player helpers are built on it. getCellPercent reads the value, or 0 when the player has no
 * capability. tryConsumeCell spends energy on the server: it either refuses with a chat message or
 * subtracts the cost and sends the new value to that player.
 */
package com.example.vongolafamily.capability;

import com.example.vongolafamily.networking.ModMessages;
import com.example.vongolafamily.networking.packet.SyncCellDataS2CPacket;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class CellCapability {
    public static final Capability<ICell> CELL_CAPABILITY = CapabilityManager.get(new CapabilityToken<>() {});

    public static class Event {
        @SubscribeEvent
        public static void register(RegisterCapabilitiesEvent event) {
            event.register(ICell.class);
        }
    }

    public static float getCellPercent(Player player) {
        return player.getCapability(CELL_CAPABILITY).map(ICell::getCell).orElse(0.0f);
    }

    public static boolean tryConsumeCell(ServerPlayer player, float cost) {
        // When this flag of the player's level is set, the call returns false without reading or
        // changing the value.
        if (player.f_19853_.f_46443_) return false;
        return player.getCapability(CELL_CAPABILITY).map(cell -> {
            float current = cell.getCell();
            // Spending exactly the current amount is allowed. With 30 stored, a cost of 40 is
            // refused and leaves 30, while a cost of 30 leaves 0.
            if (current < cost) {
                player.m_213846_(Component.m_237113_("Your Cells don't have enough energy!"));
                return false;
            }
            cell.setCell(current - cost);
            // The packet carries the value read back after setCell, so it includes any clamping
            // done by the implementation.
            ModMessages.sendToPlayer(new SyncCellDataS2CPacket(cell.getCell()), player);
            return true;
        }).orElse(false);
    }
}
