/*
 * Toggles the Rain Mare Ring transformation for the sending player, which needs the ring equipped
 * in a Curios slot. Its state lives in the player's persistent data under vongolafamily_mare_rain_
 * keys: an active flag, start and end ticks, and a cooldown deadline. handle either starts a
 * transformation, spending one of the ring's three lives, or ends it through detransform. Ending
 * sets a cooldown of twice the time spent transformed, and after the last life the ring shatters.
 * No flame freeze or flame type is checked here.
 */
package com.example.vongolafamily.network;

import com.example.vongolafamily.item.ModItems;
import com.example.vongolafamily.item.custom.MareRingItem;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotResult;

public class ToggleMareRainPacket {
    /**
     * This is added to the start tick to form the stored end tick, which handle itself never reads
     * back.
     */
    private static final long MAX_DURATION_TICKS = 3600L; // 3 minutes

    public static void encode(ToggleMareRainPacket msg, FriendlyByteBuf buf) {
        // no payload
    }

    public static ToggleMareRainPacket decode(FriendlyByteBuf buf) {
        return new ToggleMareRainPacket();
    }

    public static void handle(ToggleMareRainPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            ServerPlayer sp = ctx.getSender();
            if (sp == null) return;

            CompoundTag playerData = sp.getPersistentData();
            long now = sp.f_19853_.m_46467_();

            // Cooldown check
            long cooldownUntil = playerData.m_128454_("vongolafamily_mare_rain_cooldown_until");
            boolean active = playerData.m_128471_("vongolafamily_mare_rain_active");
            // The cooldown only blocks turning on, so an active player can always turn off. With
            // cooldownUntil at 1000 and now at 900, 100 ticks remain and the message reads 5.0s.
            if (!active && now < cooldownUntil) {
                double secsLeft = (cooldownUntil - now) / 20.0;
                sp.m_5661_(Component.m_237113_(String.format("Mare Rain cooldown: %.1fs", secsLeft)), true);
                return;
            }

            Optional<SlotResult> curioOpt = CuriosApi.getCuriosHelper()
                    .findFirstCurio(sp, stack -> stack.m_150930_(ModItems.MARE_RING_RAIN.get()));
            if (curioOpt.isEmpty()) {
                sp.m_5661_(Component.m_237113_("You must equip the Mare Ring of Rain."), true);
                return;
            }
            ItemStack ringStack = curioOpt.get().stack();
            // A matching stack whose item is not a MareRingItem is ignored without a message.
            if (!(ringStack.m_41720_() instanceof MareRingItem mareRing)) {
                return;
            }

            active = playerData.m_128471_("vongolafamily_mare_rain_active");
            // Turning off comes after the ring lookup so that detransform gets the equipped stack.
            // Its FinalTransformation flag decides whether the ring shatters.
            if (active) {
                detransform(sp, ringStack, false);
                return;
            }

            int deathsBefore = mareRing.getDeathCount(ringStack);
            // Each ring has three lives. With 3 or more recorded deaths none remain, so the player
            // is told and the stack gets the same reduction as when it shatters.
            int remainingBefore = Math.max(0, 3 - deathsBefore);
            if (remainingBefore <= 0) {
                sp.m_5661_(Component.m_237113_("The Mare Ring has exhausted its life."), true);
                if (!ringStack.m_41619_()) {
                    ringStack.m_41774_(1);
                }
                return;
            }

            mareRing.addDeath(ringStack);
            int deathsAfter = mareRing.getDeathCount(ringStack);
            int remainingAfter = Math.max(0, 3 - deathsAfter);
            // Activation spends a life first. At 2 deaths, addDeath makes 3 and remainingAfter is
            // 0, so the flag marks this transformation as the one that breaks the ring.
            if (remainingAfter <= 0) {
                ringStack.m_41784_().m_128379_("FinalTransformation", true);
            } else {
                ringStack.m_41784_().m_128473_("FinalTransformation");
            }

            playerData.m_128379_("vongolafamily_mare_rain_active", true);
            playerData.m_128356_("vongolafamily_mare_rain_start_tick", now);
            playerData.m_128356_("vongolafamily_mare_rain_end_tick", now + MAX_DURATION_TICKS);

            sp.m_213846_(Component.m_237113_("The rain flames flood through your body."));
            sendDeteriorationMessage(sp, deathsAfter, remainingAfter);
            sp.f_19853_.m_5594_(null, sp.m_20183_(), SoundEvents.f_12517_, SoundSource.PLAYERS, 0.9F, 0.8F);
        });
        ctx.setPacketHandled(true);
    }

    /**
     * This is public, and its expired parameter chooses the time-limit message over the plain one.
     * The toggle in handle passes false.
     */
    public static void detransform(ServerPlayer sp, ItemStack ringStack, boolean expired) {
        CompoundTag playerData = sp.getPersistentData();
        long now = sp.f_19853_.m_46467_();
        long startTick = playerData.m_128454_("vongolafamily_mare_rain_start_tick");
        long elapsed = Math.max(0L, now - startTick);
        // The cooldown is twice the elapsed time, so 600 ticks transformed gives 1200 ticks, shown
        // as 60.0s. Elapsed is clamped so the cooldown is never negative.
        long cooldown = elapsed * 2L;
        // Player state is cleared and the cooldown stored before the ring check, so a shattered
        // ring still leaves a cooldown.
        playerData.m_128379_("vongolafamily_mare_rain_active", false);
        playerData.m_128473_("vongolafamily_mare_rain_start_tick");
        playerData.m_128473_("vongolafamily_mare_rain_end_tick");
        playerData.m_128356_("vongolafamily_mare_rain_cooldown_until", now + cooldown);

        boolean finalTransformation = ringStack.m_41784_().m_128471_("FinalTransformation");
        if (finalTransformation) {
            ringStack.m_41784_().m_128473_("FinalTransformation");
            sp.m_213846_(Component.m_237113_("The Mare Ring shatters as its final flame burns out."));
            sp.f_19853_.m_5594_(null, sp.m_20183_(), SoundEvents.f_11983_, SoundSource.PLAYERS, 1.0F, 1.0F);
            ringStack.m_41774_(1);
            return;
        }

        if (expired) {
            sp.m_213846_(Component.m_237113_("The rain flames recede as the transformation reaches its limit."));
        } else {
            sp.m_213846_(Component.m_237113_("The rain flames recede from your body."));
        }
        // Turning off in the same tick as turning on gives zero cooldown and no cooldown message.
        if (cooldown > 0) {
            double secs = cooldown / 20.0;
            sp.m_5661_(Component.m_237113_(String.format("Mare Rain cooldown: %.1fs", secs)), true);
        }
        sp.f_19853_.m_5594_(null, sp.m_20183_(), SoundEvents.f_144243_, SoundSource.PLAYERS, 0.8F, 0.9F);
    }

    private static void sendDeteriorationMessage(ServerPlayer sp, int deathsUsed, int remaining) {
        // The last-life warning takes priority, and default covers any count other than 1 or 2.
        if (remaining <= 0) {
            sp.m_213846_(Component.m_237113_("The Mare Ring is on the verge of collapse. This transformation will be its last."));
            return;
        }
        switch (deathsUsed) {
            case 1 -> sp.m_213846_(Component.m_237113_("Cracks spread through the Mare Ring."));
            case 2 -> sp.m_213846_(Component.m_237113_("The Mare Ring is badly deteriorating."));
            default -> sp.m_213846_(Component.m_237113_("The Mare Ring weakens further."));
        }
    }
}
