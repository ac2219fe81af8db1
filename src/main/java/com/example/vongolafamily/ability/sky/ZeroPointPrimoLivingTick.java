package com.example.vongolafamily.ability.sky;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Runs for every living entity each tick. Handles expiry, cage removal and, for players,
 * containment.
 */
@Mod.EventBusSubscriber(modid = "vongolafamily", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ZeroPointPrimoLivingTick {

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity ent = event.getEntity();
        if (!(ent.f_19853_ instanceof ServerLevel level)) return;

        // Flag check first, so unfrozen entities skip the remaining reads.
        if (!ent.getPersistentData().m_128471_(ZeroPointPrimo.FROZEN_ACTIVE)) return;

        long now = level.m_46467_();
        long end = ent.getPersistentData().m_128454_(ZeroPointPrimo.FROZEN_END);

        int cx = ent.getPersistentData().m_128451_(ZeroPointPrimo.FROZEN_CENTER_X);
        int cy = ent.getPersistentData().m_128451_(ZeroPointPrimo.FROZEN_CENTER_Y);
        int cz = ent.getPersistentData().m_128451_(ZeroPointPrimo.FROZEN_CENTER_Z);
        BlockPos center = new BlockPos(cx, cy, cz);

        // A missing end reads as 0 and expires at once. The active and end keys and a player's
        // fatigue are cleared; the centre and radius keys stay.
        if (end <= 0 || now >= end) {
            removeCage(level, center, 3, ent.getPersistentData().m_128454_(ZeroPointPrimo.FROZEN_PLACED));
            ent.getPersistentData().m_128379_(ZeroPointPrimo.FROZEN_ACTIVE, false);
            ent.getPersistentData().m_128473_(ZeroPointPrimo.FROZEN_END);
            if (ent instanceof ServerPlayer) ent.m_21195_(MobEffects.f_19599_);
            return;
        }

        // Keep frozen players inside the 2x2 interior of the cage.
        if (ent instanceof ServerPlayer sp) {
            // Interior bounds span center to center+2 on x and z, matching the 2x2 hollow.
            // Example: center x 10 gives minX 10.0 and maxX 12.0.
            BlockPos baseCorner = center.m_7918_(-1, 0, -1);
            double minX = baseCorner.m_123341_() + 1.0;
            double maxX = baseCorner.m_123341_() + 3.0;
            double minZ = baseCorner.m_123343_() + 1.0;
            double maxZ = baseCorner.m_123343_() + 3.0;

            double x = sp.m_20185_();
            double z = sp.m_20189_();

            if (x < minX || x > maxX || z < minZ || z > maxZ) {
                // Snaps back to the middle of the target column and keeps the current height.
                sp.m_6021_(center.m_123341_() + 0.5, sp.m_20186_(), center.m_123343_() + 0.5);
            }
        }
    }

    /**
     * The dead tick no more, so a frozen entity's freeze ends, and its cage comes down, when it dies.
     */
    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        event.getEntity().getPersistentData().m_128473_(ZeroPointPrimo.FROZEN_END);
        onLivingTick(new LivingEvent.LivingTickEvent(event.getEntity()));
    }

    /**
     * innerHeight must match the value used by buildCage, or part of the cage is left standing.
     * Only the positions whose bit is set in placed (as buildCage numbers them) are cleared.
     */
    static void removeCage(ServerLevel level, BlockPos targetCenter, int innerHeight, long placed) {
        int size = 4;
        BlockPos baseCorner = targetCenter.m_7918_(-1, 0, -1);
        int roofY = innerHeight;

        for (int y = 0; y <= roofY; y++) {
            for (int x = 0; x < size; x++) {
                for (int z = 0; z < size; z++) {
                    BlockPos p = baseCorner.m_7918_(x, y, z);
                    if ((placed >>> (y * 16 + x * 4 + z) & 1L) != 0 && level.m_8055_(p).m_60713_(Blocks.f_50354_)) {
                        level.m_7731_(p, Blocks.f_50016_.m_49966_(), 3);
                    }
                }
            }
        }
    }
}
