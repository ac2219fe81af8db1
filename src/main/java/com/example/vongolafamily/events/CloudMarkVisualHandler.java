/*
 * Draws a rotating ring of purple dust around living entities that carry cloud mark stacks, on
 * even game ticks only. For each server player the level is searched within 48 blocks of that
 * player's bounding box, and each live marked entity found gets one particle per stack, spaced
 * evenly on a circle whose radius grows with the stack count.
 */
package com.example.vongolafamily.events;

import java.util.List;

import com.example.vongolafamily.ability.cloud.MareCloudAbilities;
import com.mojang.math.Vector3f;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "vongolafamily")
public class CloudMarkVisualHandler {

    private CloudMarkVisualHandler() {}

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.level instanceof ServerLevel level)) return;
        if ((level.m_46467_() % 2L) != 0L) return; // every other tick to save particle budget

        for (ServerPlayer player : level.m_6907_()) {
            AABB searchBox = player.m_20191_().m_82400_(48.0D);
            List<LivingEntity> entities = level.m_6443_(LivingEntity.class, searchBox,
                    e -> e.m_6084_() && MareCloudAbilities.getCloudMarkStacks(e) > 0);

            for (LivingEntity entity : entities) {
                spawnCloudMarkParticles(level, entity);
            }
        }
    }

    private static void spawnCloudMarkParticles(ServerLevel level, LivingEntity entity) {
        int stacks = MareCloudAbilities.getCloudMarkStacks(entity);
        // This guards the per-stack angle step below from dividing by zero.
        if (stacks <= 0) return;

        // Example: 3 stacks give a radius of 0.38 + 0.09 = 0.47 blocks, with particles 120 degrees
        // apart.
        double radius = 0.38D + (stacks * 0.03D);
        double centerY = entity.m_20186_() + entity.m_20206_() * 0.82D;
        long time = level.m_46467_();

        DustParticleOptions purple = new DustParticleOptions(new Vector3f(0.50F, 0.10F, 0.65F), 0.95F);

        for (int i = 0; i < stacks; i++) {
            // The shared time term spins the ring 0.18 radians per tick, which is 0.36 between
            // drawn frames because only even ticks run.
            double angle = time * 0.18D + (i * (Math.PI * 2.0D / stacks));
            double x = entity.m_20185_() + Math.cos(angle) * radius;
            double z = entity.m_20189_() + Math.sin(angle) * radius;
            level.m_8767_(purple, x, centerY, z, 1, 0.015D, 0.025D, 0.015D, 0.0D);
        }
    }
}
