package com.example.vongolafamily.ability.lightning.ninjago;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Carries no data: encode writes nothing and decode builds an empty message. Sent on release and
 * by every stop-all; stopping an inactive spin does nothing.
 */
public class NinjagoSpinStopC2SPacket {

    public static void encode(NinjagoSpinStopC2SPacket msg, FriendlyByteBuf buf) {}

    public static NinjagoSpinStopC2SPacket decode(FriendlyByteBuf buf) {
        return new NinjagoSpinStopC2SPacket();
    }

    public static void handle(NinjagoSpinStopC2SPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer sp = ctx.get().getSender();
            if (sp == null) return;

            NinjagoLightningSpin.stop(sp);
        });
        ctx.get().setPacketHandled(true);
    }
}
