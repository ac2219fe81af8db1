package com.example.vongolafamily.networking.packet;

import com.example.vongolafamily.ability.lightning.ThunderSetLogic;
import com.example.vongolafamily.util.HyperWillUtil;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Carries no data. Sent by ThunderSetClientDelay once its countdown ends; the server runs every
 * Thunder Set gate itself.
 */
public class ActivateThunderSetPacket {
    public ActivateThunderSetPacket() {}

    /**
     * The decoder registered in ModMessages. It reads nothing, matching the empty toBytes.
     */
    public static ActivateThunderSetPacket newMsg(FriendlyByteBuf buf) {
        return new ActivateThunderSetPacket();
    }

    public void toBytes(FriendlyByteBuf buf) {}

    public void handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context ctx = supplier.get();
        ctx.enqueueWork(() -> {
            ServerPlayer sender = ctx.getSender();
            if (sender == null) return;
            ThunderSetLogic.tryActivate(sender, HyperWillUtil.getLevel(sender));
        });
        ctx.setPacketHandled(true);
    }
}
