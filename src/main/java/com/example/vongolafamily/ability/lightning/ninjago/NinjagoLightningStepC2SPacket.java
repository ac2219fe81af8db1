package com.example.vongolafamily.ability.lightning.ninjago;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Carries no data: encode writes nothing and decode builds an empty message. The requirements,
 * the sprint check and the cooldown are all checked inside NinjagoLightningStep.
 */
public class NinjagoLightningStepC2SPacket {

    public static void encode(NinjagoLightningStepC2SPacket msg, FriendlyByteBuf buf) {}

    public static NinjagoLightningStepC2SPacket decode(FriendlyByteBuf buf) {
        return new NinjagoLightningStepC2SPacket();
    }

    public static void handle(NinjagoLightningStepC2SPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer sp = ctx.get().getSender();
            if (sp == null) return;

            NinjagoLightningStep.tryStep(sp);
        });
        ctx.get().setPacketHandled(true);
    }
}
