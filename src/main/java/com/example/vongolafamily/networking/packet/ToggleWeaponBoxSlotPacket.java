/*
 * Asks the server to toggle one weapon box slot: the client sends an int index, and on the
 * server's main thread the sender and that index go to WeaponBoxHandler.toggleSlot.
 */
package com.example.vongolafamily.networking.packet;

import com.example.vongolafamily.box.WeaponBoxHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class ToggleWeaponBoxSlotPacket {
    private final int slotIndex;

    public ToggleWeaponBoxSlotPacket(int slotIndex) {
        this.slotIndex = slotIndex;
    }

    public static void encode(ToggleWeaponBoxSlotPacket msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.slotIndex);
    }

    public static ToggleWeaponBoxSlotPacket decode(FriendlyByteBuf buf) {
        // No range check happens here, and the int is passed on as sent.
        return new ToggleWeaponBoxSlotPacket(buf.readInt());
    }

    public static void handle(ToggleWeaponBoxSlotPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer sp = ctx.get().getSender();
            // A request with no sender is ignored.
            if (sp != null) {
                WeaponBoxHandler.toggleSlot(sp, msg.slotIndex);
            }
        });
        // Marked handled before the queued toggle runs.
        ctx.get().setPacketHandled(true);
    }
}
