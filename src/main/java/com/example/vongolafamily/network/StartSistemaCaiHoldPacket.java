/*
 * Server handler for the Sistema C.A.I. key. It acts on the player's selected mode once it has
 * confirmed the Storm flame type, the storm hold flag, the equipped Storm ring and a recent
 * heartbeat. Lightning Storm fires a bolt on a short cooldown. Storm Cloud clears the hold state,
 * spends 4 TNT, damages nearby entities and sends its cooldown to the client. Storm and Storm Rain
 * spend 1 TNT to start a hold, and Storm Sun starts a hold at no cost. All hold state, cooldowns
 * and accumulators live in the player's persistent data.
 */
package com.example.vongolafamily.network;

import com.example.vongolafamily.capability.FlameCapability;
import com.example.vongolafamily.capability.IFlame;
import com.example.vongolafamily.entity.LightningStormBoltEntity;
import com.example.vongolafamily.entity.ModEntities;
import com.example.vongolafamily.item.ModItems;
import com.example.vongolafamily.networking.ModMessages;
import com.example.vongolafamily.networking.packet.SyncAbilityCooldownS2CPacket;
import com.mojang.math.Vector3f;

import java.util.function.Supplier;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraftforge.network.NetworkEvent;

import top.theillusivec4.curios.api.CuriosApi;

public class StartSistemaCaiHoldPacket {
    private static final String FROZEN = "vongolafamily_flame_frozen";
    private static final String FROZEN_END = "vongolafamily_flame_frozen_end";

    /**
     * The player is frozen while the flag is set and the current tick is at or before the stored
     * end tick.
     */
    private static boolean isFrozen(ServerPlayer sp) {
        if (!sp.getPersistentData().m_128471_(FROZEN)) return false;
        long end = sp.getPersistentData().m_128454_(FROZEN_END);
        return sp.f_19853_.m_46467_() <= end;
    }

    public static void encode(StartSistemaCaiHoldPacket msg, FriendlyByteBuf buf) {}
    public static StartSistemaCaiHoldPacket decode(FriendlyByteBuf buf) { return new StartSistemaCaiHoldPacket(); }

    /**
     * True if the item is found in any of the player's Curios slots.
     */
    private static boolean hasEquippedItem(ServerPlayer sp, Item item) {
        return CuriosApi.getCuriosHelper().findFirstCurio(sp, item).isPresent();
    }

    public static void handle(StartSistemaCaiHoldPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer sp = ctx.get().getSender();
            if (sp == null) return;
            if (isFrozen(sp)) return;

            sp.getCapability(FlameCapability.FLAME_CAPABILITY).ifPresent(cap -> {
                String flameType = cap.getFlameType() == null ? "" : cap.getFlameType();
                if (!"Storm".equalsIgnoreCase(flameType)) return;

                // Only while the storm hold key is held
                if (!sp.getPersistentData().m_128471_("vongolafamily_hold_storm")) return;

                // Require the Storm ring to be equipped
                boolean hasStormRing = hasEquippedItem(sp, ModItems.STORM_VONGOLA_RING.get());
                if (!hasStormRing) return;

                IFlame.SistemaCaiMode mode = cap.getSistemaCaiMode();
                // A missing mode falls back to STORM. A mode not matched by any branch below does
                // nothing.
                if (mode == null) mode = IFlame.SistemaCaiMode.STORM;

                long now = sp.f_19853_.m_46467_();
                long lastHb = sp.getPersistentData().m_128454_("vongolafamily_hold_hb");
                // A press counts only within 2 ticks of the last heartbeat. With the heartbeat at
                // tick 100, a press at 102 goes on and one at 103 is dropped.
                if (now - lastHb > 2) return;

                // Lightning Storm: instant bolt + cooldown
                if (mode == IFlame.SistemaCaiMode.LIGHTNING_STORM) {
                    long next = sp.getPersistentData().m_128454_("vongolafamily_lightning_storm_cd");
                    // The stored value is the tick from which a bolt may fire again. Each shot
                    // sets it 10 ticks ahead, so a shot at tick 500 blocks presses until tick 510.
                    if (now < next) return;
                    fireLightningStormBolt(sp);
                    sp.getPersistentData().m_128356_("vongolafamily_lightning_storm_cd", now + 10L);
                    return;
                }

                // Storm Cloud: burst AOE + per-mode CD (4s)
                if (mode == IFlame.SistemaCaiMode.STORM_CLOUD) {
                    long next = sp.getPersistentData().m_128454_("vongolafamily_storm_cloud_cd");
                    // While the cooldown runs, its end tick is sent back to the client and nothing
                    // else happens.
                    if (now < next) {
                        ModMessages.sendToPlayer(new SyncAbilityCooldownS2CPacket(next), sp);
                        return;
                    }

                    // Clear any active hold state and reset accumulators so hold does nothing else
                    sp.getPersistentData().m_128379_("vongolafamily_cai_holding", false);
                    sp.getPersistentData().m_128473_("vongolafamily_cai_hold_next");
                    sp.getPersistentData().m_128350_("vongolafamily_sun_accum", 0f);
                    sp.getPersistentData().m_128473_("vongolafamily_cai_last_hb");
                    sp.getPersistentData().m_128473_("vongolafamily_cai_hold_ttl");

                    // Check and consume 4 TNT
                    if (!hasAtLeast(sp, Items.f_41996_, 4)) {
                        sp.m_5661_(Component.m_237113_("You need 4 TNT to use Storm Cloud."), true);
                        return;
                    }
                    consume(sp, Items.f_41996_, 4);

                    fireStormCloudAOE(sp);
                    // Four seconds at 20 ticks each: a cast at tick 1000 sets the end to 1080.
                    long cdEnd = now + 4L * 20L; // 4 seconds
                    sp.getPersistentData().m_128356_("vongolafamily_storm_cloud_cd", cdEnd);
                    // Also set the shared ready cooldown
                    sp.getPersistentData().m_128356_("vongolafamily_ready_cd", cdEnd);
                    // The client receives the same end tick that was just stored under both
                    // cooldown keys.
                    ModMessages.sendToPlayer(new SyncAbilityCooldownS2CPacket(cdEnd), sp);
                    return;
                }

                // C.A.I storm/rain: require 1 TNT consumed on start
                if (mode == IFlame.SistemaCaiMode.STORM || mode == IFlame.SistemaCaiMode.STORM_RAIN) {
                    // Check holding flag
                    if (sp.getPersistentData().m_128471_("vongolafamily_cai_holding")) return;
                    // Ensure TNT present
                    if (!hasAtLeast(sp, Items.f_41996_, 1)) {
                        sp.m_5661_(Component.m_237113_("You need TNT to use Sistema C.A.I."), true);
                        return;
                    }
                    // Consume 1 TNT immediately and start holding
                    consume(sp, Items.f_41996_, 1);
                    sp.getPersistentData().m_128379_("vongolafamily_cai_holding", true);
                    // Set last heartbeat and hold TTL
                    sp.getPersistentData().m_128356_("vongolafamily_cai_last_hb", now);
                    // Starting a hold stores the current tick as its heartbeat and a TTL of 20 *
                    // 20 = 400.
                    sp.getPersistentData().m_128405_("vongolafamily_cai_hold_ttl", 20 * 20);
                    return;
                }

                // Sun: start holding and reset the accumulator
                if (mode == IFlame.SistemaCaiMode.STORM_SUN) {
                    if (sp.getPersistentData().m_128471_("vongolafamily_cai_holding")) {
                        // Already holding: ignore extra press
                        return;
                    }
                    sp.getPersistentData().m_128379_("vongolafamily_cai_holding", true);
                    // Unlike the Storm and Storm Rain modes, the sun hold costs no TNT. The
                    // accumulator starts at 0 and the TTL at the same 400.
                    sp.getPersistentData().m_128350_("vongolafamily_sun_accum", 0f);
                    sp.getPersistentData().m_128356_("vongolafamily_cai_last_hb", now);
                    sp.getPersistentData().m_128405_("vongolafamily_cai_hold_ttl", 20 * 20);
                    return;
                }
            });
        });
        ctx.get().setPacketHandled(true);
    }

    /**
     * Spawns the bolt with the player as its owner. Its position is offset 0.7 times the look
     * direction's x and z from the player, and its y is 0.1 below m_20188_. It copies the player's
     * yaw and pitch, moves at the normalized look vector scaled by 2.5, and deals 12 damage.
     * Nothing is spawned if the level is not a ServerLevel.
     */
    private static void fireLightningStormBolt(ServerPlayer sp) {
        if (!(sp.f_19853_ instanceof ServerLevel lvl)) return;
        var bolt = new LightningStormBoltEntity(ModEntities.LIGHTNING_STORM_BOLT.get(), lvl);
        bolt.m_5602_(sp);
        var look = sp.m_20154_().m_82541_();
        double speed = 2.5;
        bolt.m_6034_(sp.m_20185_() + look.f_82479_ * 0.7, sp.m_20188_() - 0.1, sp.m_20189_() + look.f_82481_ * 0.7);
        bolt.m_146922_(sp.m_146908_()); bolt.m_146926_(sp.m_146909_());
        bolt.f_19859_ = bolt.m_146908_(); bolt.f_19860_ = bolt.m_146909_();
        bolt.m_20256_(look.m_82490_(speed));
        bolt.setDamage(12.0F);
        lvl.m_7967_(bolt);
    }

    /**
     * Sends six rounds of 80 red and 80 purple dust particles, spread 3.3 blocks (6 × 0.55) on x
     * and z and 1.2 on y. It then deals 8 damage to each living entity other than the caster
     * inside the area grown by 6 on x and z and 2 on y.
     */
    private static void fireStormCloudAOE(ServerPlayer sp) {
        if (!(sp.f_19853_ instanceof ServerLevel lvl)) return;
        // Red and purple particle cloud around the caster
        double radius = 6.0;
        float damage = 8.0F;
        // Colored dust (red and purple)
        var red = new DustParticleOptions(new Vector3f(1.0f, 0.05f, 0.05f), 1.6f);
        var purple = new DustParticleOptions(new Vector3f(0.75f, 0.20f, 1.0f), 1.6f);
        // Several bursts for more visibility
        for (int i = 0; i < 6; i++) {
            lvl.m_8767_(red, sp.m_20185_(), sp.m_20186_() + 1.0, sp.m_20189_(), 80, radius * 0.55, 1.2, radius * 0.55, 0.02);
            lvl.m_8767_(purple, sp.m_20185_(), sp.m_20186_() + 1.0, sp.m_20189_(), 80, radius * 0.55, 1.2, radius * 0.55, 0.02);
        }
        // Damage every living entity nearby except the caster, resetting invulnerability frames first
        var area = sp.m_20191_().m_82377_(radius, 2.0, radius);
        var targets = lvl.m_6443_(LivingEntity.class, area, e -> e.m_6084_() && e != sp);
        for (var le : targets) {
            le.f_19802_ = 0; // ignore invulnerability window
            le.m_6469_(DamageSource.m_19344_(sp), damage);
        }
    }

    /**
     * Adds up matching stacks in f_35974_ and then f_35976_, and returns as soon as the running
     * total reaches count. For example, stacks of 2 and 3 satisfy a count of 4 on the second
     * stack.
     */
    private static boolean hasAtLeast(ServerPlayer sp, Item item, int count) {
        int found = 0;
        for (var s : sp.m_150109_().f_35974_) if (s.m_150930_(item)) { found += s.m_41613_(); if (found >= count) return true; }
        for (var s : sp.m_150109_().f_35976_) if (s.m_150930_(item)) { found += s.m_41613_(); if (found >= count) return true; }
        return false;
    }

    /**
     * Takes from the same two lists in the same order, shrinking each matching stack by as much as
     * is still owed. Needing 4 with stacks of 3 and 5 takes 3, then 1. If fewer than count exist,
     * it removes what it finds and reports nothing, which is why both callers check hasAtLeast
     * first.
     */
    private static void consume(ServerPlayer sp, Item item, int count) {
        int remaining = count;
        for (int i = 0; i < sp.m_150109_().f_35974_.size() && remaining > 0; i++) {
            var s = sp.m_150109_().f_35974_.get(i);
            if (s.m_150930_(item)) {
                int take = Math.min(remaining, s.m_41613_());
                s.m_41774_(take);
                remaining -= take;
            }
        }
        for (int i = 0; i < sp.m_150109_().f_35976_.size() && remaining > 0; i++) {
            var s = sp.m_150109_().f_35976_.get(i);
            if (s.m_150930_(item)) {
                int take = Math.min(remaining, s.m_41613_());
                s.m_41774_(take);
                remaining -= take;
            }
        }
    }
}
