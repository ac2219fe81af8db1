/*
 * Carries no data from client to server and asks the server to grant the True Potential effect to
 * its sender. The queued handler checks, in order, the Ninjago requirements, a stored hyper level
 * of at least REQUIRED_HYPER, a cooldown end time in persistent data, and whether the effect is
 * already present. Only then does it apply the effect for DURATION_TICKS, store the absolute end
 * time and play a sound.
 */
package com.example.vongolafamily.ability.lightning.ninjago;

import com.example.vongolafamily.effect.ModEffects;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.network.NetworkEvent;

public class NinjagoActivateTruePotentialC2SPacket {

    private static final int REQUIRED_HYPER = 10;

    /**
     * 2400 ticks, two minutes at 20 ticks per second.
     */
    public static final int DURATION_TICKS = 20 * 120;

    /**
     * 1200 ticks, one minute.
     */
    public static final int COOLDOWN_TICKS = 20 * 60;

    private static final String CD_END_KEY = "vongolafamily_ninjago_true_potential_cd_end";
    private static final String ACTIVE_UNTIL_KEY = "vongolafamily_ninjago_true_potential_active_until";

    /**
     * Nothing is written because the message has no fields; decode just builds a fresh instance.
     */
    public static void encode(NinjagoActivateTruePotentialC2SPacket msg, FriendlyByteBuf buf) {}

    public static NinjagoActivateTruePotentialC2SPacket decode(FriendlyByteBuf buf) {
        return new NinjagoActivateTruePotentialC2SPacket();
    }

    public static void handle(NinjagoActivateTruePotentialC2SPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer sp = ctx.get().getSender();
            // A sender of null means the message did not come from a player, so there is nothing
            // to act on.
            if (sp == null) return;

            if (!NinjagoRequirements.meetsAll(sp)) return;

            // A missing key reads as 0, so players with no stored hyper level are refused.
            int hyper = sp.getPersistentData().m_128451_("vongolafamily_hyper_level");
            if (hyper < REQUIRED_HYPER) {
                sp.m_5661_(Component.m_237113_("I have yet to achieve my True Potential"), true);
                return;
            }

            long now = sp.f_19853_.m_46467_();
            long cdEnd = sp.getPersistentData().m_128454_(CD_END_KEY);
            if (now < cdEnd) {
                // Example: 21 ticks left gives 1.05, rounded up to 2s.
                int sec = (int) Math.ceil((cdEnd - now) / 20.0);
                sp.m_5661_(Component.m_237113_("True Potential cooldown: " + sec + "s"), true);
                return;
            }

            // An already active effect is left alone, so repeated requests never extend it.
            if (sp.m_21023_(ModEffects.TRUE_POTENTIAL.get())) return;

            sp.m_7292_(new MobEffectInstance(ModEffects.TRUE_POTENTIAL.get(), DURATION_TICKS, 0, false, false, true));

            sp.getPersistentData().m_128356_(ACTIVE_UNTIL_KEY, now + DURATION_TICKS);

            sp.f_19853_.m_5594_(null, sp.m_20183_(), SoundEvents.f_12089_, SoundSource.PLAYERS, 0.9f, 1.3f);
        });
        // The packet is marked handled right away; the queued work runs later on the server
        // thread.
        ctx.get().setPacketHandled(true);
    }
}
