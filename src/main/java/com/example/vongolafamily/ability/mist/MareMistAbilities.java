/*
 * Implements the two abilities of the mist ring, reached through handlePrimary once the player is
 * found to wear the ring in a Curios slot. Each ability keeps its own cooldown as an absolute tick
 * value in the player's persistent data, compared against the level's current tick on every use.
 * The field ability applies three timed effects to nearby living entities and draws particles over
 * the same area, while the clone ability hides the player, spawns short-lived copies and points
 * nearby mobs at them.
 */
package com.example.vongolafamily.ability.mist;

import com.example.vongolafamily.entity.ModEntities;
import com.example.vongolafamily.entity.PlayerCloneEntity;
import com.example.vongolafamily.item.ModItems;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.AABB;

import top.theillusivec4.curios.api.CuriosApi;

/**
 * Holds only static helpers and constants, so all ability state lives in the player's persistent
 * data, not in this class.
 */
public class MareMistAbilities {
    /**
     * Stored values are end ticks rather than remaining time, so nothing needs to count down each
     * tick.
     */
    private static final String MIST_FIELD_COOLDOWN_END = "vongolafamily_mist_field_cooldown_end";
    private static final String MIST_CLONE_COOLDOWN_END = "vongolafamily_mist_clone_cooldown_end";
    private static final String MIST_CLONE_INVISIBLE_END = "vongolafamily_mist_clone_invisible_end";

    private static final int FIELD_COOLDOWN_TICKS = 400;
    private static final int CLONE_COOLDOWN_TICKS = 500;
    private static final int FIELD_DURATION_TICKS = 160;
    private static final double FIELD_RADIUS = 8.0;

    /**
     * Searches the player's curio slots for the first stack whose item matches the registered mist
     * ring.
     */
    public static boolean hasMistMareRing(ServerPlayer player) {
        return CuriosApi.getCuriosHelper()
            .findFirstCurio(player, stack -> stack.m_150930_(ModItems.MARE_RING_MIST.get()))
            .isPresent();
    }

    public static void handlePrimary(ServerPlayer player, boolean shiftDown, int mareChargeLevel) {
        if (!hasMistMareRing(player)) {
            player.m_5661_(Component.m_237113_("You need the Mare Mist Ring equipped."), true);
            return;
        }

        // Sneaking selects the clone ability, otherwise the hallucination field fires.
        if (shiftDown) {
            useCloneAbility(player);
        } else {
            useHallucinationField(player);
        }
    }

    public static void useHallucinationField(ServerPlayer player) {
        long now = player.f_19853_.m_46467_();
        long cooldownEnd = player.getPersistentData().m_128454_(MIST_FIELD_COOLDOWN_END);
        if (now < cooldownEnd) {
            // Rounds remaining ticks up to whole seconds, never below one: 21 ticks left gives (21
            // + 19) / 20 = 2s, and 1 tick left gives 1s.
            long seconds = Math.max(1L, (cooldownEnd - now + 19L) / 20L);
            player.m_5661_(Component.m_237113_("Hallucination Field cooldown: " + seconds + "s"), true);
            return;
        }

        // The cooldown is written before any targets are found, so it starts even when no entity
        // is in range.
        player.getPersistentData().m_128356_(MIST_FIELD_COOLDOWN_END, now + FIELD_COOLDOWN_TICKS);

        // Searches the player's bounding box grown by 8 blocks on each side, excluding the player
        // and any entity failing the filter's other two checks.
        List<LivingEntity> targets = player.f_19853_.m_6443_(
            LivingEntity.class,
            player.m_20191_().m_82400_(FIELD_RADIUS),
            target -> target != player && target.m_6084_() && !target.m_7307_(player)
        );

        for (LivingEntity target : targets) {
            // Each effect lasts 160 ticks at amplifier 0, and a repeat use after cooldown applies
            // fresh instances.
            target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, FIELD_DURATION_TICKS, 0, false, true, true));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19604_, FIELD_DURATION_TICKS, 0, false, true, true));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, FIELD_DURATION_TICKS, 0, false, true, true));
        }

        spawnHallucinationFieldParticles(player);
        player.m_5661_(Component.m_237113_("You release a hallucinogenic mist."), true);
    }

    public static void useCloneAbility(ServerPlayer player) {
        long now = player.f_19853_.m_46467_();
        long cooldownEnd = player.getPersistentData().m_128454_(MIST_CLONE_COOLDOWN_END);
        if (now < cooldownEnd) {
            long seconds = Math.max(1L, (cooldownEnd - now + 19L) / 20L);
            player.m_5661_(Component.m_237113_("Illusion Clone cooldown: " + seconds + "s"), true);
            return;
        }

        player.getPersistentData().m_128356_(MIST_CLONE_COOLDOWN_END, now + CLONE_COOLDOWN_TICKS);
        // The 120-tick window here matches the effect duration below and each clone's lifetime.
        player.getPersistentData().m_128356_(MIST_CLONE_INVISIBLE_END, now + 120);
        // Removing the effect first means the 120-tick instance with hidden particles and icon
        // takes its place.
        player.m_21195_(MobEffects.f_19609_);
        player.m_7292_(new MobEffectInstance(MobEffects.f_19609_, 120, 0, false, false, false));

        player.m_5661_(Component.m_237113_("You fade into the mist."), true);

        spawnMistClones(player, 3);
        spawnCloneParticles(player);

        player.m_5661_(Component.m_237113_("The mist creates illusions of yourself."), true);
    }

    private static void spawnMistClones(ServerPlayer player, int count) {
        if (!(player.f_19853_ instanceof ServerLevel level)) {
            return;
        }

        for (int i = 0; i < count; i++) {
            PlayerCloneEntity clone = new PlayerCloneEntity(ModEntities.PLAYER_CLONE.get(), level);

            // The radius falls in 1.5 to 3.3, and each axis offset is (r - 0.5) * 2 * radius, so
            // clones land within one radius of the player on x and z at the player's height.
            double radius = 1.5 + player.m_217043_().m_188500_() * 1.8;
            double x = player.m_20185_() + (player.m_217043_().m_188500_() - 0.5) * radius * 2.0;
            double y = player.m_20186_();
            double z = player.m_20189_() + (player.m_217043_().m_188500_() - 0.5) * radius * 2.0;
            // Yaw varies by up to 40 degrees either way from the player's, with pitch flat.
            clone.m_7678_(x, y, z, player.m_146908_() + (player.m_217043_().m_188501_() - 0.5f) * 80.0f, 0.0f);

            clone.setOwner(player);
            clone.copyEquipmentFrom(player);
            clone.setMaxLifeTicks(120);
            level.m_7967_(clone);

            // Mobs that were targeting the player, or nothing, switch to the clone.
            AABB box = player.m_20191_().m_82400_(12.0);
            for (Mob mob : level.m_45976_(Mob.class, box)) {
                if (mob.m_5448_() == player || mob.m_5448_() == null) {
                    mob.m_6710_(clone);
                }
            }
        }
    }

    private static void spawnHallucinationFieldParticles(ServerPlayer player) {
        if (!(player.f_19853_ instanceof ServerLevel level)) {
            return;
        }
        for (int i = 0; i < 90; ++i) {
            // The spread of plus or minus 8 blocks matches FIELD_RADIUS, so the 90 positions, each
            // with three particle types, cover the affected area.
            double x = player.m_20185_() + (player.m_217043_().m_188500_() - 0.5) * 16.0;
            double y = player.m_20186_() + 0.2 + player.m_217043_().m_188500_() * 2.0;
            double z = player.m_20189_() + (player.m_217043_().m_188500_() - 0.5) * 16.0;

            level.m_8767_(ParticleTypes.f_123760_, x, y, z, 1, 0.02, 0.02, 0.02, 0.0);
            level.m_8767_(ParticleTypes.f_123799_, x, y, z, 1, 0.02, 0.02, 0.02, 0.0);
            level.m_8767_(ParticleTypes.f_123771_, x, y, z, 1, 0.02, 0.02, 0.02, 0.0);
        }
    }

    private static void spawnCloneParticles(ServerPlayer player) {
        if (!(player.f_19853_ instanceof ServerLevel level)) {
            return;
        }
        for (int i = 0; i < 40; ++i) {
            // A tighter spread of plus or minus 1 block keeps these 40 positions around the player
            // where the clones appear.
            double x = player.m_20185_() + (player.m_217043_().m_188500_() - 0.5) * 2.0;
            double y = player.m_20186_() + 0.2 + player.m_217043_().m_188500_() * 1.8;
            double z = player.m_20189_() + (player.m_217043_().m_188500_() - 0.5) * 2.0;

            level.m_8767_(ParticleTypes.f_123759_, x, y, z, 1, 0.02, 0.02, 0.02, 0.0);
            level.m_8767_(ParticleTypes.f_123760_, x, y, z, 1, 0.02, 0.02, 0.02, 0.0);
            level.m_8767_(ParticleTypes.f_123771_, x, y, z, 1, 0.02, 0.02, 0.02, 0.0);
        }
    }

}
