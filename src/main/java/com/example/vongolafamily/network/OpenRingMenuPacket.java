/*
 * Carries an empty client-to-server request that opens the ring menu for the player who sent it.
 * sendToServer builds the message and sends it on the mod channel. handle runs the menu opening on
 * the server's work queue and marks the packet handled at once.
 */
package com.example.vongolafamily.network;

import com.example.vongolafamily.rings.menu.RingMenu;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkHooks;

public class OpenRingMenuPacket {
    /**
     * The message has no fields, so encode writes nothing and decode returns a new empty instance.
     */
    public static void encode(OpenRingMenuPacket msg, FriendlyByteBuf buf) {}
    public static OpenRingMenuPacket decode(FriendlyByteBuf buf) { return new OpenRingMenuPacket(); }

    public static void handle(OpenRingMenuPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer sp = ctx.get().getSender();
            // With no sending player there is no one to open the menu for, so the work ends here.
            if (sp == null) return;
            // Open the ring menu for the sending player
            NetworkHooks.openScreen(sp, new SimpleMenuProvider((id, inv, p) -> new RingMenu(id, inv), Component.m_237113_("Vongola Rings")));
        });
        ctx.get().setPacketHandled(true);
    }

    public static void sendToServer() {
        ModNetwork.CHANNEL.sendToServer(new OpenRingMenuPacket());
    }
}
