/*
 * Creates the mod's SimpleChannel at vongolafamily:main and registers its message types on it. The
 * client and server version checks both accept only the protocol string "1", so the other side
 * must report the same string to connect. register numbers the messages from 0 in the order
 * written, so that order must be the same on client and server.
 */
package com.example.vongolafamily.network;

import com.example.vongolafamily.networking.packet.SyncAbilityCooldownS2CPacket;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class ModNetwork {
    private static final String PROTOCOL = "1";
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("vongolafamily", "main"),
            () -> PROTOCOL,
            v -> PROTOCOL.equals(v),
            v -> PROTOCOL.equals(v)
    );

    public static void register() {
        int id = 0;
        // Each id++ hands out the current number and then advances it, so these five messages get
        // ids 0 through 4 in the order shown.
        CHANNEL.registerMessage(id++, OpenRingMenuPacket.class,
                OpenRingMenuPacket::encode, OpenRingMenuPacket::decode, OpenRingMenuPacket::handle);

        CHANNEL.registerMessage(id++, RequestSkyFlightPacket.class,
                RequestSkyFlightPacket::encode, RequestSkyFlightPacket::decode, RequestSkyFlightPacket::handle);

        CHANNEL.registerMessage(id++, SyncAbilityCooldownS2CPacket.class,
                SyncAbilityCooldownS2CPacket::encode, SyncAbilityCooldownS2CPacket::decode, SyncAbilityCooldownS2CPacket::handle);

        CHANNEL.registerMessage(id++, TriggerRingAbilityPacket.class,
                TriggerRingAbilityPacket::encode, TriggerRingAbilityPacket::decode, TriggerRingAbilityPacket::handle);

        CHANNEL.registerMessage(id++, SyncRingEquippedPacket.class,
                SyncRingEquippedPacket::encode, SyncRingEquippedPacket::decode, SyncRingEquippedPacket::handle);

        // Unlike the others, XBurnerPacket is bound to the play-to-server direction, and
        // consumerMainThread runs its handler on the main thread. It takes id 5, the next number
        // after SyncRingEquippedPacket.
        CHANNEL.messageBuilder(XBurnerPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(XBurnerPacket::encode)
                .decoder(XBurnerPacket::decode)
                .consumerMainThread(XBurnerPacket::handle)
                .add();
    }
}
