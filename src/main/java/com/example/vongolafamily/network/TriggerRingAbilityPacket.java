/*
 * Handles the primary ring-ability key on the server: the packet carries a Mare charge level and
 * the shift state, and handle runs the logic on the server thread. It passes freeze, same-tick and
 * lock guards, then routes by flame type and equipped ring to one ability class. Three nested tick
 * subscribers run multi-tick effects whose state lives in the player's persistent data: a
 * three-strike sequence, a staged drop ending in an impact, and a ten-explosion barrage. Each
 * subscriber acts only while its active flag is set and clears its own keys when it finishes.
 */
package com.example.vongolafamily.network;

import com.example.vongolafamily.ability.cloud.MareCloudAbilities;
import com.example.vongolafamily.ability.lightning.LightningRingAbilities;
import com.example.vongolafamily.ability.lightning.MareLightningAbilities;
import com.example.vongolafamily.ability.mist.MareMistAbilities;
import com.example.vongolafamily.ability.rain.MareRainAbilities;
import com.example.vongolafamily.ability.rain.ShigureFormAbilities;
import com.example.vongolafamily.ability.sky.CelestialPushAbility;
import com.example.vongolafamily.ability.sky.DomainOfTheSkyAbility;
import com.example.vongolafamily.ability.sky.HeavenlyJudgmentAbility;
import com.example.vongolafamily.ability.sky.SeraphimsBarrageAbility;
import com.example.vongolafamily.ability.sky.SkyBurstAbility;
import com.example.vongolafamily.ability.storm.MareStormAbilities;
import com.example.vongolafamily.ability.sun.SunRingAbilities;
import com.example.vongolafamily.capability.FlameCapability;
import com.example.vongolafamily.item.ModItems;
import com.example.vongolafamily.util.RingRequirementHelper;
import com.mojang.math.Vector3f;

import java.util.function.Supplier;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.GameRules;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkEvent;

import top.theillusivec4.curios.api.CuriosApi;

@SuppressWarnings("deprecation")
public class TriggerRingAbilityPacket {

    /**
     * Always within 0..5 because every construction, including decode, goes through the clamping
     * constructor.
     */
    private final int mareChargeLevel; // 0..5
    private final boolean shiftDown;

    /**
     * Defaults to charge 0 without shift; on the Sky path that reaches SkyBurstAbility.
     */
    public TriggerRingAbilityPacket() { this(0, false); }

    public TriggerRingAbilityPacket(int mareChargeLevel, boolean shiftDown) {
        // Clamps out-of-range values instead of rejecting them: 9 becomes 5 and -2 becomes 0, so
        // the branches below only ever see 0 to 5.
        this.mareChargeLevel = Math.max(0, Math.min(5, mareChargeLevel));
        this.shiftDown = shiftDown;
    }

    /**
     * Writes the int, then the boolean; decode must read them in this same order.
     */
    public static void encode(TriggerRingAbilityPacket msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.mareChargeLevel);
        buf.writeBoolean(msg.shiftDown);
    }

    /**
     * Routes through the clamping constructor, so a bad value from the wire is bounded here.
     */
    public static TriggerRingAbilityPacket decode(FriendlyByteBuf buf) {
        return new TriggerRingAbilityPacket(buf.readInt(), buf.readBoolean());
    }

    /**
     * The lambda runs later on the main server thread through enqueueWork, so player and world
     * state are touched there and not on the network thread.
     */
    public static void handle(TriggerRingAbilityPacket msg, Supplier<NetworkEvent.Context> ctx) {
        var context = ctx.get();
        context.enqueueWork(() -> {
            ServerPlayer sp = context.getSender();
            // With no sending server player there is nothing to act on.
            if (sp == null) return;

            // Flame Freeze blocks ability usage
            if (sp.getPersistentData().m_128471_("vongolafamily_flame_frozen")) {
                // The freeze end is compared with game time, so a press blocks while now <= end.
                // Each blocked press reapplies the effect for 40 ticks at amplifier 4, with all
                // three display flags false, and shows the message on the overlay.
                long end = sp.getPersistentData().m_128454_("vongolafamily_flame_frozen_end");
                if (sp.f_19853_.m_46467_() <= end) {
                    sp.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 40, 4, false, false, false));
                    sp.m_5661_(Component.m_237113_("Your flames are frozen!"), true);
                    return;
                }
                // Freeze expired - clear the tags and remove slowdown effect
                sp.getPersistentData().m_128379_("vongolafamily_flame_frozen", false);
                sp.getPersistentData().m_128473_("vongolafamily_flame_frozen_end");
                sp.m_21195_(MobEffects.f_19599_);
            }

            long now = sp.f_19853_.m_46467_();
            // A missing key reads as 0. A second packet in the same game tick sees its own tick
            // stored and is dropped, so one key press triggers at most one ability per tick.
            final long lastTick = sp.getPersistentData().m_128454_("vongolafamily_primary_press_tick");
            if (lastTick == now) return;
            // The stamp is written before the lock check, so a press rejected by the lock still
            // counts toward the same-tick guard.
            sp.getPersistentData().m_128356_("vongolafamily_primary_press_tick", now);

            // Missing reads as 0, which never blocks; a stored tick blocks every press until game
            // time reaches it.
            long lockUntil = sp.getPersistentData().m_128454_("vongolafamily_mode_switch_lock");
            if (now < lockUntil) return;

            var cap = sp.getCapability(FlameCapability.FLAME_CAPABILITY);
            if (!cap.isPresent()) return;
            // Cannot throw, because presence was checked just above.
            var flame = cap.orElseThrow(IllegalStateException::new);

            String flameType = flame.getFlameType() == null ? "" : flame.getFlameType();
            // A null type becomes empty, and every non-letter is stripped, so "Sun 2" compares as
            // "Sun". The branches below then compare case-insensitively.
            flameType = flameType.replaceAll("[^A-Za-z]", "");

// Order matters: the Mare-ring branches come before the flame-ring gate. Storm, Rain, Cloud and
// Lightning without their Mare ring continue on to that gate.
if ("Storm".equalsIgnoreCase(flameType) && MareStormAbilities.hasStormMareRing(sp)) {
    MareStormAbilities.handlePrimary(sp, msg.shiftDown, msg.mareChargeLevel);
    return;
}

// Sun returns here with no ring check, and SunRingAbilities gets the flame object rather than the
// charge or shift state.
if ("Sun".equalsIgnoreCase(flameType)) {
    SunRingAbilities.handlePrimary(sp, flame);
    return;
}

// With the Rain Mare ring, shift picks poolOfRain and otherwise explosiveSeaShells uses the charge
// level.
if ("Rain".equalsIgnoreCase(flameType) && hasRainMareRing(sp)) {
    if (msg.shiftDown) MareRainAbilities.poolOfRain(sp);
    else MareRainAbilities.explosiveSeaShells(sp, msg.mareChargeLevel);
    return;
}

if ("Cloud".equalsIgnoreCase(flameType) && MareCloudAbilities.hasCloudMareRing(sp)) {
    MareCloudAbilities.handlePrimary(sp, msg.shiftDown, msg.mareChargeLevel);
    return;
}

            // Mist always returns from this branch, whether or not the ring is found, so it never
            // reaches the flame-ring gate. The three messages go to the overlay.
            if ("Mist".equalsIgnoreCase(flameType)) {
                sp.m_5661_(Component.m_237113_("Mist flame detected"), true);

                if (MareMistAbilities.hasMistMareRing(sp)) {
                    sp.m_5661_(Component.m_237113_("Mist ring detected"), true);
                    MareMistAbilities.handlePrimary(sp, msg.shiftDown, msg.mareChargeLevel);
                } else {
                    sp.m_5661_(Component.m_237113_("Mist ring NOT detected"), true);
                }
                return;
            }


// Both spellings, Lightning and Thunder, are accepted on this path and again in the flame-ring
// branch below.
if (("Lightning".equalsIgnoreCase(flameType) || "Thunder".equalsIgnoreCase(flameType))
        && MareLightningAbilities.hasLightningMareRing(sp)) {
    MareLightningAbilities.handlePrimary(sp, msg.shiftDown, msg.mareChargeLevel);
    return;
}

            // Sky path:
            // Require SKY MARE RING (not a flame ring).
            // Charge levels:
            // 1 = Seraphim's Barrage
            // 2 = Heavenly Judgment
            // 3 = Domain of the Sky
            if ("Sky".equalsIgnoreCase(flameType) && CuriosApi.getCuriosHelper()
                    .findFirstCurio(sp, (ItemStack s) -> s.m_150930_(ModItems.MARE_RING_SKY.get()))
                    .isPresent()) {
                // Checked from charge 3 downward. Each charged ability also needs its own
                // condition, and a charge whose condition fails falls to the default pair. For
                // example, charge 3 while sp.m_20096_() is false ends in SkyBurst, or in
                // CelestialPush with shift held.
                if (msg.mareChargeLevel == 3 && sp.m_20096_()) {
                    DomainOfTheSkyAbility.tryUse(sp);
                    return;
                }

                // Charge 2 ignores shift; it only needs the f_35935_ flag of sp.m_150110_().
                if (msg.mareChargeLevel == 2 && sp.m_150110_().f_35935_) {
                    HeavenlyJudgmentAbility.tryUse(sp);
                    return;
                }

                // Shift held at charge 1 skips the barrage, so the same press gives CelestialPush
                // instead. Charges 0, 4 and 5 always go to the default pair.
                if (msg.mareChargeLevel == 1 && !msg.shiftDown && sp.m_150110_().f_35935_) {
                    SeraphimsBarrageAbility.tryUse(sp);
                    return;
                }

                if (msg.shiftDown) {
                    CelestialPushAbility.tryUse(sp);
                } else {
                    SkyBurstAbility.tryUse(sp);
                }
                return;
            }

            // Normal flame ring-gated
            if (!RingRequirementHelper.hasRequiredFlameRing(sp, flameType)) {
                sp.m_5661_(Component.m_237113_("You need the matching Flame Ring equipped."), true);
                return;
            }

            // Only these two branches pass the current game tick on to their handler.
            if ("Lightning".equalsIgnoreCase(flameType) || "Thunder".equalsIgnoreCase(flameType)) {
                LightningRingAbilities.handlePrimary(sp, flame, now);
                return;
            }

            if ("Rain".equalsIgnoreCase(flameType)) {
                ShigureFormAbilities.handlePrimary(sp, flame, now);
                return;
            }
        });
        // This runs on the network thread right after queueing, before the queued work has run.
        ctx.get().setPacketHandled(true);
    }

    private static boolean hasSunMareRing(ServerPlayer sp) {
        return CuriosApi.getCuriosHelper()
                .findFirstCurio(sp, (ItemStack s) -> s.m_150930_(ModItems.MARE_RING_SUN.get()))
                .isPresent();
    }

    /**
     * True when any curio slot holds the Rain Mare ring item; only the Rain branch uses it.
     */
    private static boolean hasRainMareRing(ServerPlayer sp) {
        return CuriosApi.getCuriosHelper()
                .findFirstCurio(sp, (ItemStack s) -> s.m_150930_(ModItems.MARE_RING_RAIN.get()))
                .isPresent();
    }

    /**
     * Runs a three-strike sequence driven by keys under vongolafamily_ingram_. It strikes when the
     * stored next tick arrives, lands three strikes two ticks apart, then repositions the player
     * and clears the state.
     */
    @Mod.EventBusSubscriber(modid = "vongolafamily")
    static class IngramTick {
        @SubscribeEvent
        public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
            // Only the END phase counts, so each player gets one step per tick. The ServerPlayer
            // and ServerLevel checks skip client-side ticks.
            if (event.phase != TickEvent.Phase.END) return;
            if (!(event.player instanceof ServerPlayer sp)) return;
            if (!(sp.f_19853_ instanceof ServerLevel sl)) return;
            if (!sp.getPersistentData().m_128471_("vongolafamily_ingram_active")) return;

            long now = sl.m_46467_();
            long next = sp.getPersistentData().m_128454_("vongolafamily_ingram_next_tick");
            // A missing next tick reads as 0, so the first strike lands on the first tick after
            // the flag is set.
            if (now < next) return;

            LivingEntity target = null;
            // The target is stored as a UUID and resolved in this level only. If that entity is
            // gone, or m_6084_ is false, the key is removed and later strikes use the stored ray.
            if (sp.getPersistentData().m_128403_("vongolafamily_ingram_target")) {
                java.util.UUID tid = sp.getPersistentData().m_128342_("vongolafamily_ingram_target");
                var ent = sl.m_8791_(tid);
                if (ent instanceof LivingEntity le && le.m_6084_()) {
                    target = le;
                } else {
                    sp.getPersistentData().m_128473_("vongolafamily_ingram_target");
                }
            }

            int hitsDone = sp.getPersistentData().m_128451_("vongolafamily_ingram_hits_done");
            float dmg = sp.getPersistentData().m_128457_("vongolafamily_ingram_dmg");

            net.minecraft.world.phys.Vec3 impact;

            if (target != null) {
                target.f_19802_ = 0;
                target.m_6469_(net.minecraft.world.damagesource.DamageSource.m_19344_(sp), dmg);
                // The impact point is 55% of the target's height above its position. For a target
                // 1.8 high, that is about 0.99 above its feet.
                impact = target.m_20182_().m_82520_(0.0, target.m_20206_() * 0.55, 0.0);
            } else {
                double ex = sp.getPersistentData().m_128459_("vongolafamily_ingram_eye_x");
                double ey = sp.getPersistentData().m_128459_("vongolafamily_ingram_eye_y");
                double ez = sp.getPersistentData().m_128459_("vongolafamily_ingram_eye_z");

                double dx = sp.getPersistentData().m_128459_("vongolafamily_ingram_dir_x");
                double dy = sp.getPersistentData().m_128459_("vongolafamily_ingram_dir_y");
                double dz = sp.getPersistentData().m_128459_("vongolafamily_ingram_dir_z");

                // Without a target, strikes land along the stored direction from the stored eye
                // position at 3, 4 and then 5 units for hitsDone 0, 1 and 2. The direction is not
                // normalized here, so its stored length also scales the distance.
                double dist = 3.0 + hitsDone;
                impact = new net.minecraft.world.phys.Vec3(ex, ey, ez)
                        .m_82549_(new net.minecraft.world.phys.Vec3(dx, dy, dz).m_82490_(dist));
            }

            SunRingAbilities.spawnShockwaveTrail(sl, sp, impact);
            sl.m_8767_(ParticleTypes.f_123759_, impact.f_82479_, impact.f_82480_, impact.f_82481_, 5, 0.10, 0.10, 0.10, 0.01);
            sl.m_5594_(null, sp.m_20183_(), SoundEvents.f_12316_, SoundSource.PLAYERS, 0.55F, 1.35F);

            // The count is saved before the finish check, so each strike is recorded even on the
            // final one.
            hitsDone++;
            sp.getPersistentData().m_128405_("vongolafamily_ingram_hits_done", hitsDone);

            // The third strike ends the sequence. Which teleport helper runs depends on whether a
            // live target was resolved on this tick.
            if (hitsDone >= 3) {
                if (target != null) {
                    // If locked-on, drop you near target but NOT on top
                    SunRingAbilities.teleportAwayFromTarget(sp, target, 4.0);
                } else {
                    // If blink, go back to where you blinked FROM (including your look direction)
                    SunRingAbilities.teleportBackFromLook(sp, 4.0);
                }

                clearIngram(sp);
                return;
            }

            // Strikes land at T, T+2 and T+4 when no tick is skipped.
            sp.getPersistentData().m_128356_("vongolafamily_ingram_next_tick", now + 2L);
        }

        /**
         * The active flag is set to false rather than removed; both read the same in the guard
         * above. All other ingram keys are removed so the next activation starts clean.
         */
        private static void clearIngram(ServerPlayer sp) {
            sp.getPersistentData().m_128379_("vongolafamily_ingram_active", false);
            sp.getPersistentData().m_128473_("vongolafamily_ingram_target");
            sp.getPersistentData().m_128473_("vongolafamily_ingram_hits_done");
            sp.getPersistentData().m_128473_("vongolafamily_ingram_next_tick");
            sp.getPersistentData().m_128473_("vongolafamily_ingram_dmg");

            sp.getPersistentData().m_128473_("vongolafamily_ingram_dir_x");
            sp.getPersistentData().m_128473_("vongolafamily_ingram_dir_y");
            sp.getPersistentData().m_128473_("vongolafamily_ingram_dir_z");

            sp.getPersistentData().m_128473_("vongolafamily_ingram_eye_x");
            sp.getPersistentData().m_128473_("vongolafamily_ingram_eye_y");
            sp.getPersistentData().m_128473_("vongolafamily_ingram_eye_z");
        }
    }

    /**
     * Runs the staged storm drop. Once the pull tick arrives it forces one downward launch, then
     * it waits for the impact condition. A separate fall handler cancels fall events while the
     * no_fall flag is set.
     */
    @Mod.EventBusSubscriber(modid = "vongolafamily")
    static class MareStormTick {
        @SubscribeEvent
        public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
            if (event.phase != TickEvent.Phase.END) return;
            if (!(event.player instanceof ServerPlayer sp)) return;
            if (!(sp.f_19853_ instanceof ServerLevel sl)) return;
            if (!sp.getPersistentData().m_128471_("vongolafamily_mare_storm_drop_active")) return;

            long now = sl.m_46467_();
            long start = sp.getPersistentData().m_128454_("vongolafamily_mare_storm_drop_start_tick");
            long pullTick = sp.getPersistentData().m_128454_("vongolafamily_mare_storm_drop_pull_tick");
            boolean descending = sp.getPersistentData().m_128471_("vongolafamily_mare_storm_drop_descending");

            // f_19789_ is zeroed on every active tick, on clear, and in the fall handler below.
            sp.f_19789_ = 0.0F;

            // The random check passes for one of its two outcomes, so dust shows on about half the
            // ticks. The color is pure red at size 1.1.
            if (sl.f_46441_.m_188503_(2) == 0) {
                sl.m_8767_(new DustParticleOptions(new Vector3f(1.0f, 0.0f, 0.0f), 1.1f),
                        sp.m_20185_(), sp.m_20186_() + 0.5, sp.m_20189_(), 2, 0.18, 0.28, 0.18, 0.0);
            }

            // Happens once: the descending flag stops a second launch. Horizontal motion is cut to
            // 15% and vertical motion is set to -2.3.
            if (!descending && now >= pullTick) {
                var motion = sp.m_20184_();
                sp.m_20334_(motion.f_82479_ * 0.15, -2.3, motion.f_82481_ * 0.15);
                sp.f_19864_ = true;
                sp.getPersistentData().m_128379_("vongolafamily_mare_storm_drop_descending", true);
                sl.m_5594_(null, sp.m_20183_(), SoundEvents.f_12519_,
                        SoundSource.PLAYERS, 0.7F, 0.8F);
            }

            // The impact needs both conditions. If start is 100, the earliest impact is tick 106,
            // and only once sp.m_20096_() holds. Until then the state stays active every tick.
            if (now >= start + 6L && sp.m_20096_()) {
                MareStormAbilities.triggerCataclysmDropImpact(sp);
                clearCataclysmDrop(sp);
                return;
            }
        }

        /**
         * Cancels the event and zeroes its multiplier while no_fall is set; clearCataclysmDrop
         * sets that flag back to false.
         */
        @SubscribeEvent
        public static void onLivingFall(LivingFallEvent event) {
            if (!(event.getEntity() instanceof ServerPlayer sp)) return;
            if (sp.getPersistentData().m_128471_("vongolafamily_mare_storm_drop_no_fall")) {
                event.setCanceled(true);
                event.setDamageMultiplier(0.0F);
                sp.f_19789_ = 0.0F;
            }
        }

        /**
         * Resets all three flags to false and removes both tick keys, so the next drop starts
         * undescended.
         */
        private static void clearCataclysmDrop(ServerPlayer sp) {
            sp.getPersistentData().m_128379_("vongolafamily_mare_storm_drop_active", false);
            sp.getPersistentData().m_128379_("vongolafamily_mare_storm_drop_descending", false);
            sp.getPersistentData().m_128379_("vongolafamily_mare_storm_drop_no_fall", false);
            sp.getPersistentData().m_128473_("vongolafamily_mare_storm_drop_start_tick");
            sp.getPersistentData().m_128473_("vongolafamily_mare_storm_drop_pull_tick");
            sp.f_19789_ = 0.0F;
        }
    }

    /**
     * Runs a ten-explosion barrage. One scattered explosion goes off every two ticks around a live
     * target, or around a stored end point when there is none.
     */
    @Mod.EventBusSubscriber(modid = "vongolafamily")
    static class ComboTick {
        @SubscribeEvent
        public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
            if (event.phase != TickEvent.Phase.END) return;
            if (!(event.player instanceof ServerPlayer sp)) return;
            if (!(sp.f_19853_ instanceof ServerLevel sl)) return;
            if (!sp.getPersistentData().m_128471_("vongolafamily_combo_active")) return;

            long now = sl.m_46467_();
            long next = sp.getPersistentData().m_128454_("vongolafamily_combo_next_tick");
            if (now < next) return;

            int hitsDone = sp.getPersistentData().m_128451_("vongolafamily_combo_hits_done");
            // A missing radius reads as 0.0f.
            float radius = sp.getPersistentData().m_128457_("vongolafamily_combo_explode_radius");

            // Whether blocks break follows the boolean game rule GameRules.f_46132_: BREAK when it
            // is true, NONE otherwise.
            boolean mobGrief = sl.m_46469_().m_46207_(GameRules.f_46132_);
            Explosion.BlockInteraction interaction = mobGrief ? Explosion.BlockInteraction.BREAK : Explosion.BlockInteraction.NONE;

            LivingEntity target = null;
            if (sp.getPersistentData().m_128403_("vongolafamily_combo_target")) {
                java.util.UUID tid = sp.getPersistentData().m_128342_("vongolafamily_combo_target");
                var ent = sl.m_8791_(tid);
                if (ent instanceof LivingEntity le && le.m_6084_()) target = le;
                else sp.getPersistentData().m_128473_("vongolafamily_combo_target");
            }

            net.minecraft.world.phys.Vec3 dir = new net.minecraft.world.phys.Vec3(
                    sp.getPersistentData().m_128459_("vongolafamily_combo_dir_x"),
                    sp.getPersistentData().m_128459_("vongolafamily_combo_dir_y"),
                    sp.getPersistentData().m_128459_("vongolafamily_combo_dir_z")
            ).m_82541_();

            net.minecraft.world.phys.Vec3 end = new net.minecraft.world.phys.Vec3(
                    sp.getPersistentData().m_128459_("vongolafamily_combo_end_x"),
                    sp.getPersistentData().m_128459_("vongolafamily_combo_end_y"),
                    sp.getPersistentData().m_128459_("vongolafamily_combo_end_z")
            );

            // Scatter basis for random always-explosions
            net.minecraft.world.phys.Vec3 up = new net.minecraft.world.phys.Vec3(0, 1, 0);
            net.minecraft.world.phys.Vec3 right = dir.m_82537_(up);
            // When right is nearly zero (squared length under 1e-4), +X is used instead, so the
            // scatter basis below never collapses to zero.
            if (right.m_82556_() < 1.0e-4) right = new net.minecraft.world.phys.Vec3(1, 0, 0);
            right = right.m_82541_();
            net.minecraft.world.phys.Vec3 localUp = right.m_82537_(dir).m_82541_();

            // The target center uses the same 55% height offset as the strike sequence. The end
            // point is used only when no live target resolves.
            net.minecraft.world.phys.Vec3 center = (target != null)
                    ? target.m_20182_().m_82520_(0.0, target.m_20206_() * 0.55, 0.0)
                    : end;

            // Increase scatter slightly as the barrage continues
            double scatter = 0.7 + (hitsDone * 0.08);

            // Each draw is mapped by ×2−1 and scaled, so offsets span ±scatter along right and
            // localUp and ±0.35×scatter vertically. Scatter grows from 0.7 on hit 0 to 1.42 on hit
            // 9.
            double rx = (sl.f_46441_.m_188500_() * 2.0 - 1.0) * scatter;
            double ry = (sl.f_46441_.m_188500_() * 2.0 - 1.0) * (scatter * 0.35);
            double rz = (sl.f_46441_.m_188500_() * 2.0 - 1.0) * scatter;

            net.minecraft.world.phys.Vec3 impact = center
                    .m_82549_(right.m_82490_(rx))
                    .m_82549_(localUp.m_82490_(rz))
                    .m_82520_(0.0, ry, 0.0);

            SunRingAbilities.spawnSunPunchTrail(sl, sp, impact);

            // The explosion is owned by sp at the scattered impact point, using the stored radius
            // and the interaction chosen above.
            sl.m_46511_(sp, impact.f_82479_, impact.f_82480_, impact.f_82481_, radius, interaction);
            sl.m_8767_(ParticleTypes.f_123747_, impact.f_82479_, impact.f_82480_, impact.f_82481_, 1, 0.0, 0.0, 0.0, 0.0);
            sl.m_5594_(null, sp.m_20183_(), SoundEvents.f_12318_, SoundSource.PLAYERS, 0.45F, 1.85F);

            hitsDone++;
            sp.getPersistentData().m_128405_("vongolafamily_combo_hits_done", hitsDone);

            // Ten explosions at ticks T through T+18 when no tick is skipped.
            if (hitsDone >= 10) {
                clearCombo(sp);
                return;
            }

            sp.getPersistentData().m_128356_("vongolafamily_combo_next_tick", now + 2L);
        }

        /**
         * Also removes the eye keys, even though this ticker never reads them.
         */
        private static void clearCombo(ServerPlayer sp) {
            sp.getPersistentData().m_128379_("vongolafamily_combo_active", false);

            sp.getPersistentData().m_128473_("vongolafamily_combo_target");
            sp.getPersistentData().m_128473_("vongolafamily_combo_hits_done");
            sp.getPersistentData().m_128473_("vongolafamily_combo_next_tick");
            sp.getPersistentData().m_128473_("vongolafamily_combo_explode_radius");

            sp.getPersistentData().m_128473_("vongolafamily_combo_dir_x");
            sp.getPersistentData().m_128473_("vongolafamily_combo_dir_y");
            sp.getPersistentData().m_128473_("vongolafamily_combo_dir_z");

            sp.getPersistentData().m_128473_("vongolafamily_combo_eye_x");
            sp.getPersistentData().m_128473_("vongolafamily_combo_eye_y");
            sp.getPersistentData().m_128473_("vongolafamily_combo_eye_z");

            sp.getPersistentData().m_128473_("vongolafamily_combo_end_x");
            sp.getPersistentData().m_128473_("vongolafamily_combo_end_y");
            sp.getPersistentData().m_128473_("vongolafamily_combo_end_z");
        }
    }
}
