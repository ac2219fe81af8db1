package com.example.vongolafamily.ability.lightning.ninjago;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Carries no data: encode writes nothing and decode builds an empty message. Sent when the spin
 * key goes down; NinjagoLightningSpin checks the requirements and the cooldown.
 */
public class NinjagoSpinStartC2SPacket {

    public static void encode(NinjagoSpinStartC2SPacket msg, FriendlyByteBuf buf) {}

    public static NinjagoSpinStartC2SPacket decode(FriendlyByteBuf buf) {
        return new NinjagoSpinStartC2SPacket();
    }

    public static void handle(NinjagoSpinStartC2SPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer sp = ctx.get().getSender();
            if (sp == null) return;

            NinjagoLightningSpin.start(sp);
        });
        ctx.get().setPacketHandled(true);
    }
}
