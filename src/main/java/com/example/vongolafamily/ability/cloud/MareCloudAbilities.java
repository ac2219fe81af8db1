/*
 * Implements the server-side powers of the Mare Cloud ring. Its primary action either spends two
 * bones to spawn a tamed purple wolf beside the player (shift held) or spends hunger on a burst of
 * expanding damage rings. Summoned wolves are recognised later by an owner match plus a boolean in
 * their persistent data, with a cap of ten per player. A separate stackable mark system keeps up
 * to five expiry ticks in a target's persistent data under numbered keys, and both its readers and
 * writers prune expired slots as they go.
 */
package com.example.vongolafamily.ability.cloud;

import com.example.vongolafamily.item.ModItems;
import com.mojang.math.Vector3f;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import top.theillusivec4.curios.api.CuriosApi;

public class MareCloudAbilities {
    /**
     * Boolean key written into each summoned wolf's persistent data; countCloudWolves counts only
     * wolves that carry it, so other tamed wolves the player owns don't use up the cap.
     */
    private static final String CLOUD_WOLF_TAG = "vongolafamily_cloud_wolf";

    private static final String CLOUD_MARK_KEY_PREFIX = "vongolafamily_cloud_mark_expiry_";
    private static final int CLOUD_MARK_MAX = 5;
    /**
     * This is 200 ticks, ten seconds at 20 ticks per second; each new mark lives this long past
     * the latest mark still active.
     */
    private static final long CLOUD_MARK_DURATION_TICKS = 10L * 20L;

    private MareCloudAbilities() {}

    public static boolean hasCloudMareRing(ServerPlayer player) {
        return CuriosApi.getCuriosHelper().findFirstCurio(player, stack -> stack.m_150930_(ModItems.MARE_RING_CLOUD.get())).isPresent();
    }

    /**
     * Entry point for the ring's primary action. It does nothing unless the ring is worn in a
     * Curios slot; shift selects the wolf summon, and otherwise chargeLevel is passed on to the
     * burst, which clamps it.
     */
    public static void handlePrimary(ServerPlayer player, boolean shiftDown, int chargeLevel) {
        if (!hasCloudMareRing(player)) {
            return;
        }

        if (shiftDown) {
            summonCloudWolf(player);
            return;
        }

        cloudBurst(player, chargeLevel);
    }

    /**
     * Counts the slots whose stored expiry is still after the current level time. As a side
     * effect, it resets stale non-zero slots to 0 so later scans treat them as free; a missing key
     * reads as 0 and counts as empty.
     */
    public static int getCloudMarkStacks(LivingEntity target) {
        long now = target.f_19853_.m_46467_();
        int active = 0;
        for (int i = 0; i < CLOUD_MARK_MAX; i++) {
            String key = CLOUD_MARK_KEY_PREFIX + i;
            long expiry = target.getPersistentData().m_128454_(key);
            if (expiry > now) {
                active++;
            } else if (expiry != 0L) {
                target.getPersistentData().m_128356_(key, 0L);
            }
        }
        return active;
    }

    // Each mark occupies a slot storing its expiry tick; new marks expire after the latest active one.
    public static void addCloudMark(LivingEntity target, int amount) {
        // Worked example: at time 1000 with no active marks, adding 3 fills slots with 1200, 1400
        // and 1600, so the stack count then falls by one every 200 ticks rather than all at once.
        long now = target.f_19853_.m_46467_();
        for (int i = 0; i < amount; i++) {
            long latestExpiry = now;
            int emptySlot = -1;
            int active = 0;
            for (int slot = 0; slot < CLOUD_MARK_MAX; slot++) {
                String key = CLOUD_MARK_KEY_PREFIX + slot;
                long expiry = target.getPersistentData().m_128454_(key);
                if (expiry > now) {
                    active++;
                    if (expiry > latestExpiry) {
                        latestExpiry = expiry;
                    }
                } else {
                    if (expiry != 0L) {
                        target.getPersistentData().m_128356_(key, 0L);
                    }
                    if (emptySlot == -1) {
                        emptySlot = slot;
                    }
                }
            }
            // In practice both conditions occur together, since five active slots leave no free
            // slot; the whole call then ends, and any marks still left in amount are dropped.
            if (active >= CLOUD_MARK_MAX || emptySlot == -1) {
                return;
            }
            long newExpiry = Math.max(now, latestExpiry) + CLOUD_MARK_DURATION_TICKS;
            target.getPersistentData().m_128356_(CLOUD_MARK_KEY_PREFIX + emptySlot, newExpiry);
        }
    }

    public static void clearCloudMarks(LivingEntity target) {
        for (int i = 0; i < CLOUD_MARK_MAX; i++) {
            target.getPersistentData().m_128356_(CLOUD_MARK_KEY_PREFIX + i, 0L);
        }
    }

    /**
     * Searches a box grown by 128 blocks in every direction around the player, so wolves farther
     * away, or in another level, don't count toward the cap.
     */
    public static int countCloudWolves(ServerPlayer player) {
        if (!(player.f_19853_ instanceof ServerLevel level)) {
            return 0;
        }
        return level.m_6443_(Wolf.class, player.m_20191_().m_82400_(128), wolf -> wolf.m_6084_()
                && wolf.m_21824_()
                && player.m_20148_().equals(wolf.m_21805_())
                && wolf.getPersistentData().m_128471_(CLOUD_WOLF_TAG))
                .size();
    }

    /**
     * Sums the stack sizes of the item the messages call bones, across every inventory slot index.
     */
    public static int countBones(ServerPlayer player) {
        int total = 0;
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (stack.m_150930_(Items.f_42500_)) {
                total += stack.m_41613_();
            }
        }
        return total;
    }

    /**
     * Takes from matching stacks in slot order and returns true as soon as amount is met. If the
     * inventory runs short it returns false, but the stacks it already reduced stay reduced, which
     * is why summonCloudWolf checks countBones first.
     */
    public static boolean consumeBones(ServerPlayer player, int amount) {
        int remaining = amount;
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (stack.m_150930_(Items.f_42500_)) {
                int remove = Math.min(remaining, stack.m_41613_());
                stack.m_41774_(remove);
                remaining -= remove;
                if (remaining <= 0) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void summonCloudWolf(ServerPlayer player) {
        if (!(player.f_19853_ instanceof ServerLevel level)) {
            return;
        }
        if (!hasCloudMareRing(player)) {
            player.m_5661_(Component.m_237113_("You must wear the Mare Cloud Ring."), true);
            return;
        }
        int activeWolves = countCloudWolves(player);
        // Allows at most ten live, owned cloud wolves per player, checked before any bones are
        // spent.
        if (activeWolves >= 10) {
            player.m_5661_(Component.m_237113_("Your cloud flames cannot propagate the wolves further"), true);
            return;
        }

        if (countBones(player) < 2) {
            player.m_5661_(Component.m_237113_("You need 2 bones to propagate a Cloud Wolf."), true);
            return;
        }

        if (!consumeBones(player, 2)) {
            player.m_5661_(Component.m_237113_("You need 2 bones to propagate a Cloud Wolf."), true);
            return;
        }

        Wolf wolf = EntityType.f_20499_.m_20615_(level);
        if (wolf == null) {
            player.m_5661_(Component.m_237113_("The cloud flames fail to take shape."), true);
            return;
        }

        // The spawn point is 1.6 blocks along the look vector plus one block to a randomly chosen
        // side. The side axis is look × up, which is near zero when looking straight up or down,
        // hence the fallback to the x axis.
        Vec3 look = player.m_20154_().m_82541_();
        Vec3 up = new Vec3(0.0, 1.0, 0.0);
        Vec3 right = look.m_82537_(up);
        if (right.m_82556_() < 0.0001) {
            right = new Vec3(1.0, 0.0, 0.0);
        } else {
            right = right.m_82541_();
        }
        double side = level.f_46441_.m_188499_() ? 1.0 : -1.0;
        Vec3 spawnPos = player.m_20182_().m_82549_(look.m_82490_(1.6)).m_82549_(right.m_82490_(side));
        // Only x and z come from spawnPos and y is the player's own, because a steep look angle
        // would otherwise lift or sink the spawn point.
        wolf.m_7678_(spawnPos.f_82479_, player.m_20186_(), spawnPos.f_82481_, player.m_146908_(), 0.0f);

        wolf.m_7105_(true);
        wolf.m_21816_(player.m_20148_());
        wolf.m_30397_(DyeColor.PURPLE);
        wolf.m_6593_(Component.m_237113_("Cloud Wolf"));
        wolf.m_20340_(false);
        wolf.m_21530_();
        // This tag, together with the owner set above, is what countCloudWolves later matches on.
        wolf.getPersistentData().m_128379_(CLOUD_WOLF_TAG, true);
        wolf.m_21153_(wolf.m_21233_());
        level.m_7967_(wolf);

        level.m_8767_(new DustParticleOptions(new Vector3f(0.4f, 0.08f, 0.52f), 1.1f), wolf.m_20185_(), wolf.m_20186_() + 0.45, wolf.m_20189_(), 20, 0.25, 0.2, 0.25, 0.01);
        level.m_5594_(null, wolf.m_20183_(), SoundEvents.f_12617_, SoundSource.PLAYERS, 0.9f, 1.1f);
        player.m_5661_(Component.m_237113_("Cloud Wolf propagated."), true);
    }

    public static void cloudBurst(ServerPlayer player, int requestedChargeLevel) {
        if (!(player.f_19853_ instanceof ServerLevel level)) {
            return;
        }

        // Charge is clamped to 0–4 and maps to 1–5 stages at 4 food each; for example, a request
        // of 7 becomes 4, giving 5 stages for 20 food, a full food bar. The food is deducted
        // before any damage is dealt.
        int chargeLevel = Math.max(0, Math.min(4, requestedChargeLevel));
        int stages = chargeLevel + 1;
        int totalFoodCost = stages * 4;

        int food = player.m_36324_().m_38702_();
        if (food < totalFoodCost) {
            player.m_5661_(Component.m_237113_("You are too hungry to use the Mare Cloud Ring."), true);
            return;
        }
        player.m_36324_().m_38705_(food - totalFoodCost);

        double[] radiusByStage = {2.5, 4.0, 5.5, 7.0, 8.5};
        float[] damageByStage = {6.0f, 8.0f, 10.0f, 12.0f, 14.0f};

        // All stages run within this one call, so a target inside the smallest radius is hit by
        // every stage; at charge 4 that totals 6+8+10+12+14 = 50 damage.
        for (int stage = 0; stage < stages; stage++) {
            double radius = radiusByStage[stage];
            float damage = damageByStage[stage];

            spawnCloudBurstRing(level, player, radius, stage);

            // The box is only a coarse filter, reaching ±1.5 blocks vertically. The
            // squared-distance test below then keeps only targets whose body centre lies within
            // radius of the player's feet position.
            AABB area = player.m_20191_().m_82377_(radius, 1.5, radius);
            double radiusSq = radius * radius;
            var targets = level.m_6443_(LivingEntity.class, area, e -> e.m_6084_() && e != player);
            for (LivingEntity target : targets) {
                Vec3 center = target.m_20182_().m_82520_(0.0, target.m_20206_() * 0.5, 0.0);
                if (center.m_82557_(player.m_20182_()) > radiusSq) {
                    continue;
                }
                // Zeroing the hurt cooldown lets each later stage land, even though the stage
                // before it damaged the same target in this same tick.
                target.f_19802_ = 0;
                target.m_6469_(DamageSource.m_19344_(player), damage);
                target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 30, 1));

                // Pushes the target outward from the player with strength 0.5 + 0.15 per stage and
                // lift 0.18 + 0.03 per stage. The direction is normalised in 3D, so a target well
                // above or below the player gets less horizontal shove, and a target exactly at
                // the player's position gets no push because a zero vector is never normalised.
                Vec3 pushDir = center.m_82546_(player.m_20182_());
                if (pushDir.m_82556_() > 0.0001) {
                    pushDir = pushDir.m_82541_();
                    double push = 0.5 + stage * 0.15;
                    target.m_5997_(pushDir.f_82479_ * push, 0.18 + stage * 0.03, pushDir.f_82481_ * push);
                    target.f_19864_ = true;
                }
            }
        }

        level.m_5594_(null, player.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 0.8f, 1.2f);
    }

    private static void spawnCloudBurstRing(ServerLevel level, ServerPlayer player, double radius, int stage) {
        // The number of points grows with the stage, from 20 at stage 0 up to 44 at stage 4,
        // spaced evenly around the circle. Every third point also gets a second particle type, and
        // a central puff of 10 + 4 particles per stage follows the ring.
        int points = Math.max(18, 20 + stage * 6);
        for (int i = 0; i < points; i++) {
            double angle = (Math.PI * 2.0 * i) / points;
            double x = player.m_20185_() + Math.cos(angle) * radius;
            double y = player.m_20186_() + 0.15 + stage * 0.04;
            double z = player.m_20189_() + Math.sin(angle) * radius;
            level.m_8767_(new DustParticleOptions(new Vector3f(0.4f, 0.08f, 0.52f), 1.0f + stage * 0.08f), x, y, z, 1, 0.02, 0.02, 0.02, 0.0);
            if (i % 3 == 0) {
                level.m_8767_(ParticleTypes.f_123762_, x, y, z, 1, 0.01, 0.01, 0.01, 0.0);
            }
        }
        level.m_8767_(new DustParticleOptions(new Vector3f(0.4f, 0.08f, 0.52f), 1.2f + stage * 0.08f), player.m_20185_(), player.m_20186_() + 0.2, player.m_20189_(), 10 + stage * 4, 0.2, 0.08, 0.2, 0.01);
    }

}
