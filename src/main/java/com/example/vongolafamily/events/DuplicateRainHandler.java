/*
 * Runs a timed clone ability whose state lives in a player's persistent data. While the active
 * flag is set, the tick handler looks up the clone by its stored UUID and draws particles around
 * the player and, if found, the clone; at the stored end time it discards the clone and clears the
 * flag. While the flag is set, the hurt handler cancels incoming damage and swaps the player's and
 * clone's positions and facing, at most once per 20 ticks through a stored lock tick.
 */
package com.example.vongolafamily.events;

import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "vongolafamily")
public class DuplicateRainHandler {

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer sp)) return;
        if (!(sp.f_19853_ instanceof ServerLevel sl)) return;

        if (!sp.getPersistentData().m_128471_("vongolafamily_duplicate_active")) return;

        long now = sp.f_19853_.m_46467_();
        long end = sp.getPersistentData().m_128454_("vongolafamily_duplicate_end");

        // Resolve clone if still loaded
        Entity clone = null;
        if (sp.getPersistentData().m_128403_("vongolafamily_duplicate_uuid")) {
            UUID id = sp.getPersistentData().m_128342_("vongolafamily_duplicate_uuid");
            // This is null when no entity with that UUID is present in this level; then only the
            // player gets particles and nothing is discarded.
            clone = sl.m_8791_(id);
        }

        // Double-sided effect (player and clone)
        sl.m_8767_(ParticleTypes.f_123772_, sp.m_20185_(), sp.m_20186_() + 1.0D, sp.m_20189_(), 10, 0.40D, 0.50D, 0.40D, 0.01D);
        sl.m_8767_(ParticleTypes.f_123769_, sp.m_20185_(), sp.m_20186_() + 1.0D, sp.m_20189_(), 6, 0.35D, 0.25D, 0.35D, 0.01D);
        if (clone != null) {
            sl.m_8767_(ParticleTypes.f_123772_, clone.m_20185_(), clone.m_20186_() + 1.0D, clone.m_20189_(), 10, 0.40D, 0.50D, 0.40D, 0.01D);
            sl.m_8767_(ParticleTypes.f_123769_, clone.m_20185_(), clone.m_20186_() + 1.0D, clone.m_20189_(), 6, 0.35D, 0.25D, 0.35D, 0.01D);
        }

        // End condition: discard clone and turn off
        if (now >= end) {
            // A missing end key reads as 0, so an active flag without one ends on the first tick;
            // the UUID key is left in place.
            if (clone != null) {
                // force-despawn clone
                clone.m_146870_();
            }
            sp.getPersistentData().m_128379_("vongolafamily_duplicate_active", false);
        }
    }

    @SubscribeEvent
    public static void onPlayerHurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer sp)) return;
        if (!(sp.f_19853_ instanceof ServerLevel sl)) return;

        if (!sp.getPersistentData().m_128471_("vongolafamily_duplicate_active")) return;

        long now = sp.f_19853_.m_46467_();
        long swapLock = sp.getPersistentData().m_128454_("vongolafamily_duplicate_swap_lock");
        // A missing lock reads as 0 and never blocks; hits inside the lock window return here and
        // take normal damage.
        if (now < swapLock) return;

        if (!sp.getPersistentData().m_128403_("vongolafamily_duplicate_uuid")) return;

        UUID id = sp.getPersistentData().m_128342_("vongolafamily_duplicate_uuid");
        Entity cloneEnt = sl.m_8791_(id);
        // Without a resolvable clone the hit is not cancelled. Past this point the lock is set to
        // now + 20, so a swap at tick 1000 blocks further swaps until tick 1020.
        if (cloneEnt == null) return;

        // Cancel real damage while clone exists
        event.setCanceled(true);

        // 1s lock
        sp.getPersistentData().m_128356_("vongolafamily_duplicate_swap_lock", now + 20L);

        // Snapshot
        Vec3 playerPos = sp.m_20182_();
        // Rotation, like the position above, is read before either entity moves, because the
        // player is teleported first and the clone then takes the player's old values.
        float playerYaw = sp.m_146908_();
        float playerPitch = sp.m_146909_();

        Vec3 clonePos = cloneEnt.m_20182_();
        float cloneYaw = cloneEnt.m_146908_();
        float clonePitch = cloneEnt.m_146909_();

        // Teleport player
        sp.m_8999_(sl, clonePos.f_82479_, clonePos.f_82480_, clonePos.f_82481_, cloneYaw, clonePitch);

        // Move clone
        cloneEnt.m_6021_(playerPos.f_82479_, playerPos.f_82480_, playerPos.f_82481_);
        cloneEnt.m_146922_(playerYaw);
        cloneEnt.m_146926_(playerPitch);
        // Sets f_19859_ and f_19860_ to the clone's new yaw and pitch so its previous and current
        // rotation agree after the move.
        cloneEnt.f_19859_ = cloneEnt.m_146908_();
        cloneEnt.f_19860_ = cloneEnt.m_146909_();

        // VFX + SFX
        sl.m_8767_(ParticleTypes.f_123769_, playerPos.f_82479_, playerPos.f_82480_ + 1.0D, playerPos.f_82481_, 35, 0.40D, 0.50D, 0.40D, 0.02D);
        sl.m_8767_(ParticleTypes.f_123769_, clonePos.f_82479_, clonePos.f_82480_ + 1.0D, clonePos.f_82481_, 35, 0.40D, 0.50D, 0.40D, 0.02D);
        sl.m_8767_(ParticleTypes.f_123772_, sp.m_20185_(), sp.m_20186_() + 1.0D, sp.m_20189_(), 25, 0.35D, 0.45D, 0.35D, 0.01D);
        sl.m_5594_(null, sp.m_20183_(), SoundEvents.f_11852_, SoundSource.PLAYERS, 0.9f, 1.15f);
    }
}
