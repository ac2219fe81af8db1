package com.example.vongolafamily.ability.lightning.ninjago;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Carries no data: encode writes nothing and decode builds an empty message. NinjagoGoldenWeapon
 * checks the requirements and replaces any copy the player already holds.
 */
public class NinjagoSummonGoldenWeaponC2SPacket {

    public static void encode(NinjagoSummonGoldenWeaponC2SPacket msg, FriendlyByteBuf buf) {}

    public static NinjagoSummonGoldenWeaponC2SPacket decode(FriendlyByteBuf buf) {
        return new NinjagoSummonGoldenWeaponC2SPacket();
    }

    public static void handle(NinjagoSummonGoldenWeaponC2SPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer sp = ctx.get().getSender();
            if (sp == null) return;

            NinjagoGoldenWeapon.giveToPlayer(sp);
        });
        ctx.get().setPacketHandled(true);
    }
}
