/*
 * Server-side handlers for the storm Mare ring's two attacks, which are chosen by handlePrimary
 * from the shift state. The blast spends hunger to buy a charge level, raycasts up to 18 blocks,
 * and then hurts one direct target plus everything within a sphere around the impact. The drop
 * launches the player upward and records its state flags, cooldown and tick stamps in persistent
 * data. triggerCataclysmDropImpact is a separate entry point that does the landing shockwave.
 * Cooldowns are absolute world-time values stored per player and compared with the current game
 * time, and 20 ticks count as one second.
 */
package com.example.vongolafamily.ability.storm;

import com.example.vongolafamily.item.ModItems;
import com.example.vongolafamily.networking.ModMessages;
import com.example.vongolafamily.networking.packet.SyncAbilityCooldownS2CPacket;
import com.mojang.math.Vector3f;

import net.minecraft.core.BlockPos;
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
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import top.theillusivec4.curios.api.CuriosApi;

public class MareStormAbilities {
    private MareStormAbilities() {}

    /**
     * Ownership is checked by searching the player's curio slots for the first stack of the storm
     * Mare ring item.
     */
    public static boolean hasStormMareRing(ServerPlayer sp) {
        return CuriosApi.getCuriosHelper()
            .findFirstCurio(sp, stack -> stack.m_150930_(ModItems.MARE_RING_STORM.get()))
            .isPresent();
    }

    public static void handlePrimary(ServerPlayer sp, boolean shiftDown, int chargeLevel) {
        if (shiftDown) {
            cataclysmDrop(sp);
            return;
        }

        stormMareBlast(sp, chargeLevel);
    }

    /**
     * Applies the same durability loss to each of the four armor slots in turn.
     */
    private static void damageArmor(LivingEntity target, int amount) {
        damageArmorPiece(target, EquipmentSlot.HEAD, amount);
        damageArmorPiece(target, EquipmentSlot.CHEST, amount);
        damageArmorPiece(target, EquipmentSlot.LEGS, amount);
        damageArmorPiece(target, EquipmentSlot.FEET, amount);
    }

    private static void damageArmorPiece(LivingEntity target, EquipmentSlot slot, int amount) {
        ItemStack armorPiece = target.m_6844_(slot);
        // Empty slots are skipped.
        if (armorPiece.m_41619_()) {
            return;
        }

        // The callback passed here runs for the slot if the piece wears out.
        armorPiece.m_41622_(amount, target, entity -> entity.m_21166_(slot));
    }

    public static void stormMareBlast(ServerPlayer sp, int requestedChargeLevel) {
        long now = sp.f_19853_.m_46467_();
        long cdUntil = sp.getPersistentData().m_128454_("vongolafamily_mare_storm_blast_cd");
        // While on cooldown, the remaining ticks are shown in seconds, e.g. 30 ticks left shows
        // "1.5s", and the blast does nothing else.
        if (now < cdUntil) {
            long ticksLeft = cdUntil - now;
            double secsLeft = ticksLeft / 20.0;
            sp.m_5661_(Component.m_237113_(String.format("Storm Mare Blast cooldown: %.1fs", secsLeft)), true);
            return;
        }

        // The two tables are indexed by charge level 0..5, and the clamp below keeps the index
        // inside their six entries.
        int[] damageByCharge = {10, 12, 14, 16, 18, 20};
        float[] radiusByCharge = {2.0f, 2.5f, 3.0f, 3.5f, 4.0f, 4.5f};

        int food = sp.m_36324_().m_38702_();
        // Charge is limited by hunger so that its cost of 1 + charge never exceeds food while food
        // is at least 1. With food 4 and a request of 5, the cap is 3, the charge is 3 and the
        // cost is 4, leaving food at 0. With food 0 the charge is 0 and the cost is 1, so the
        // hunger message fires.
        int maxChargeFromFood = Math.max(0, Math.min(5, food - 1));
        int chargeLevel = Math.max(0, Math.min(requestedChargeLevel, maxChargeFromFood));

        int totalFoodCost = 1 + chargeLevel;
        if (food < totalFoodCost) {
            sp.m_5661_(Component.m_237113_("You are too hungry to use the Storm Mare Ring."), true);
            return;
        }

        // Food and the cooldown are charged before any targeting, so a blast that hits nothing
        // still costs them.
        sp.m_36324_().m_38705_(food - totalFoodCost);

        // 40 ticks, a two-second cooldown.
        sp.getPersistentData().m_128356_("vongolafamily_mare_storm_blast_cd", now + 40);

        double range = 18.0;
        float mainDamage = damageByCharge[chargeLevel];
        float explosionRadius = radiusByCharge[chargeLevel];
        // Charge 0 gives 10 - 4 = 6 splash damage and charge 5 gives 16; the 6.0 floor matches the
        // lowest charge.
        float splashDamage = Math.max(6.0f, mainDamage - 4.0f);
        // Weakness is stronger from charge 3 upward; armor damage runs from 2 at charge 0 to 7 at
        // charge 5.
        int weaknessAmplifier = chargeLevel >= 3 ? 1 : 0;
        int armorDamage = 2 + chargeLevel;

        Vec3 eye = sp.m_146892_();
        Vec3 look = sp.m_20154_().m_82541_();
        Vec3 maxEnd = eye.m_82549_(look.m_82490_(range));

        BlockHitResult blockHit = sp.f_19853_.m_45547_(new ClipContext(eye, maxEnd, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, sp));
        // The ray stops at the first solid block, and the entity search below only runs up to that
        // point, so targets behind a wall are not picked.
        Vec3 blockEnd = blockHit.m_6662_() == HitResult.Type.MISS ? maxEnd : blockHit.m_82450_();

        // The search box is the player's bounding box swept 18 blocks along the look vector and
        // grown by one block on every side; the filter keeps living, alive entities other than the
        // caster.
        AABB box = sp.m_20191_().m_82369_(look.m_82490_(range)).m_82377_(1.0, 1.0, 1.0);
        EntityHitResult entityHit = ProjectileUtil.m_37304_(
            sp.f_19853_,
            sp,
            eye,
            blockEnd,
            box,
            e -> e instanceof LivingEntity living && living.m_6084_() && living != sp
        );

        LivingEntity target = entityHit != null ? (LivingEntity) entityHit.m_82443_() : null;
        boolean hitEntity = target != null;
        // The blast centres on the point where the ray meets the entity, or on the block end when
        // no entity is hit.
        Vec3 impactPos = hitEntity ? entityHit.m_82450_() : blockEnd;

        if (sp.f_19853_ instanceof ServerLevel level) {
            spawnStormMareBlastTrail(level, eye, impactPos, chargeLevel);
        }

        if (hitEntity) {
            target.f_19802_ = 0;
            target.m_6469_(DamageSource.m_19344_(sp), mainDamage);
            target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 80 + (chargeLevel * 20), weaknessAmplifier));
            damageArmor(target, armorDamage);

            // Knockback follows the horizontal look direction, e.g. a strength of 0.55 + 5 × 0.12
            // = 1.15 at charge 5 with 0.33 upward.
            double push = 0.55 + (chargeLevel * 0.12);
            target.m_5997_(look.f_82479_ * push, 0.18 + (chargeLevel * 0.03), look.f_82481_ * push);
            target.f_19864_ = true;
        }

        if (sp.f_19853_ instanceof ServerLevel level) {
            // Particle spread and counts grow with the radius and charge, so a stronger blast
            // looks wider.
            double spread = 0.25 + (explosionRadius * 0.12);
            float dustSize = 1.25f + (chargeLevel * 0.15f);
            level.m_8767_(new DustParticleOptions(new Vector3f(1.0f, 0.0f, 0.0f), dustSize), impactPos.f_82479_, impactPos.f_82480_, impactPos.f_82481_,
                20 + (chargeLevel * 8), spread, spread, spread, 0.02);
            level.m_8767_(ParticleTypes.f_123762_, impactPos.f_82479_, impactPos.f_82480_, impactPos.f_82481_,
                16 + (chargeLevel * 6), spread, spread, spread, 0.02);
            level.m_8767_(ParticleTypes.f_123813_, impactPos.f_82479_, impactPos.f_82480_, impactPos.f_82481_,
                3 + chargeLevel, 0.08, 0.08, 0.08, 0.0);
        }

        sp.f_19853_.m_5594_(null, sp.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS,
            0.8f + (chargeLevel * 0.08f), 1.2f - (chargeLevel * 0.05f));

        // The cube only narrows the entity query; the true area is a sphere, checked below against
        // each entity's mid-height point.
        AABB aoe = new AABB(
            impactPos.f_82479_ - explosionRadius,
            impactPos.f_82480_ - explosionRadius,
            impactPos.f_82481_ - explosionRadius,
            impactPos.f_82479_ + explosionRadius,
            impactPos.f_82480_ + explosionRadius,
            impactPos.f_82481_ + explosionRadius
        );

        // Comparing squared distances avoids a square root, e.g. a radius of 3.0 compares against
        // 9.0.
        double explosionRadiusSq = explosionRadius * explosionRadius;
        // The direct target is not excluded here, so it can also take splash damage when its
        // mid-height lies within the radius.
        for (LivingEntity nearby : sp.f_19853_.m_6443_(LivingEntity.class, aoe, e -> e.m_6084_() && e != sp)) {
            Vec3 center = nearby.m_20182_().m_82520_(0.0, nearby.m_20206_() * 0.5, 0.0);
            if (center.m_82557_(impactPos) > explosionRadiusSq) {
                continue;
            }

            nearby.f_19802_ = 0;
            nearby.m_6469_(DamageSource.m_19344_(sp), splashDamage);
            nearby.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 60 + (chargeLevel * 10), weaknessAmplifier));
            // Splash armor damage is one less than the direct hit but never below 2.
            damageArmor(nearby, Math.max(2, armorDamage - 1));
        }
    }

    private static void spawnStormMareBlastTrail(ServerLevel sl, Vec3 start, Vec3 impactPos, int chargeLevel) {
        Vec3 delta = impactPos.m_82546_(start);
        double dist = delta.m_82553_();
        // A near-zero distance would make the unit step below divide by zero, so no trail is
        // drawn.
        if (dist < 0.001) {
            return;
        }

        Vec3 step = delta.m_82490_(1.0 / dist);
        // Point count is five per block, clamped to 12..48: an 18-block shot gives 90, capped to
        // 48, and a 1-block shot gives 5, raised to 12.
        int points = Math.min(48, Math.max(12, (int) (dist * 5.0)));
        float dustSize = 1.1f + (chargeLevel * 0.12f);
        DustParticleOptions dust = new DustParticleOptions(new Vector3f(1.0f, 0.0f, 0.0f), dustSize);

        for (int i = 0; i < points; i++) {
            // t runs from 0 to 1 inclusive, so the first point sits at the eye and the last at the
            // impact; points is at least 12, so the divisor is never zero.
            double t = (double) i / (points - 1);
            Vec3 p = start.m_82549_(step.m_82490_(dist * t));

            sl.m_8767_(dust, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0.0, 0.0, 0.0, 0.0);
            // Every third point adds a second particle, and from charge 3 every fourth point adds
            // a third.
            if (i % 3 == 0) {
                sl.m_8767_(ParticleTypes.f_123762_, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0.01, 0.01, 0.01, 0.0);
            }
            if (chargeLevel >= 3 && i % 4 == 0) {
                sl.m_8767_(ParticleTypes.f_123744_, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0.01, 0.01, 0.01, 0.0);
            }
        }
    }

    public static void cataclysmDrop(ServerPlayer sp) {
        long now = sp.f_19853_.m_46467_();
        long cdUntil = sp.getPersistentData().m_128454_("vongolafamily_mare_storm_drop_cd");
        // The cooldown is checked first, then the active flag, so a drop already under way cannot
        // be restarted even after its cooldown ends.
        if (now < cdUntil) {
            long ticksLeft = cdUntil - now;
            double secsLeft = ticksLeft / 20.0;
            sp.m_5661_(Component.m_237113_(String.format("Cataclysm Drop cooldown: %.1fs", secsLeft)), true);
            return;
        }

        if (sp.getPersistentData().m_128471_("vongolafamily_mare_storm_drop_active")) {
            return;
        }

        // 300 ticks, a 15-second cooldown; the end tick is also sent to the client.
        long cdEnd = now + 300;
        sp.getPersistentData().m_128356_("vongolafamily_mare_storm_drop_cd", cdEnd);
        ModMessages.sendToPlayer(new SyncAbilityCooldownS2CPacket(cdEnd), sp);

        // The flags and the start and pull ticks (the pull is 10 ticks after start) are only
        // stored here; this method itself just performs the launch.
        sp.getPersistentData().m_128379_("vongolafamily_mare_storm_drop_active", true);
        sp.getPersistentData().m_128379_("vongolafamily_mare_storm_drop_descending", false);
        sp.getPersistentData().m_128379_("vongolafamily_mare_storm_drop_no_fall", true);
        sp.getPersistentData().m_128356_("vongolafamily_mare_storm_drop_start_tick", now);
        sp.getPersistentData().m_128356_("vongolafamily_mare_storm_drop_pull_tick", now + 10);

        Vec3 motion = sp.m_20184_();
        // Horizontal motion is cut to a fifth and the vertical speed is set to 1.1, so the player
        // rises almost straight up.
        sp.m_20334_(motion.f_82479_ * 0.2, 1.1, motion.f_82481_ * 0.2);
        sp.f_19864_ = true;
        sp.f_19789_ = 0.0f;

        if (sp.f_19853_ instanceof ServerLevel level) {
            level.m_8767_(new DustParticleOptions(new Vector3f(1.0f, 0.0f, 0.0f), 1.35f),
                sp.m_20185_(), sp.m_20186_() + 0.2, sp.m_20189_(),
                36, 0.45, 0.2, 0.45, 0.02);
            level.m_8767_(ParticleTypes.f_123796_, sp.m_20185_(), sp.m_20186_() + 0.25, sp.m_20189_(),
                18, 0.25, 0.12, 0.25, 0.01);
        }

        sp.f_19853_.m_5594_(null, sp.m_20183_(), SoundEvents.f_12090_, SoundSource.PLAYERS, 0.7f, 1.25f);
    }

    public static void triggerCataclysmDropImpact(ServerPlayer sp) {
        if (!(sp.f_19853_ instanceof ServerLevel level)) {
            return;
        }

        // The shockwave is a horizontal circle of radius 6 around the player's feet; the query box
        // reaches 2 blocks below and 3 above.
        Vec3 center = sp.m_20182_();
        double radius = 6.0;

        level.m_5594_(null, sp.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 1.1f, 0.85f);
        level.m_5594_(null, sp.m_20183_(), SoundEvents.f_12089_, SoundSource.PLAYERS, 0.9f, 1.0f);

        level.m_8767_(ParticleTypes.f_123812_, center.f_82479_, center.f_82480_ + 0.1, center.f_82481_, 1, 0.0, 0.0, 0.0, 0.0);
        level.m_8767_(new DustParticleOptions(new Vector3f(1.0f, 0.0f, 0.0f), 1.6f),
            center.f_82479_, center.f_82480_ + 0.2, center.f_82481_,
            80, 2.2, 0.35, 2.2, 0.03);
        level.m_8767_(ParticleTypes.f_123796_, center.f_82479_, center.f_82480_ + 0.15, center.f_82481_,
            55, 1.3, 0.15, 1.3, 0.02);

        AABB area = new AABB(
            center.f_82479_ - radius, center.f_82480_ - 2.0, center.f_82481_ - radius,
            center.f_82479_ + radius, center.f_82480_ + 3.0, center.f_82481_ + radius
        );

        // Only Mob instances are hit, so other players are left out, and each one inside the
        // circle takes 16 damage.
        for (Mob mob : level.m_6443_(Mob.class, area, e -> e.m_6084_())) {
            double dx = mob.m_20185_() - center.f_82479_;
            double dz = mob.m_20189_() - center.f_82481_;
            double distSq = dx * dx + dz * dz;

            if (distSq > radius * radius) {
                continue;
            }

            mob.f_19802_ = 0;
            mob.m_6469_(DamageSource.m_19344_(sp), 16.0f);

            // Knockback points away from the centre horizontally, with 0.55 upward; the 0.1 floor
            // avoids dividing by zero, so a mob standing exactly at the centre gets 0/0.1 = 0
            // sideways push and is only lifted.
            double dist = Math.max(0.1, Math.sqrt(distSq));
            double knock = 1.4;
            mob.m_5997_((dx / dist) * knock, 0.55, (dz / dist) * knock);
            mob.f_19864_ = true;
        }

        // Terrain breaking depends on a world game rule; when it is off, only the damage and
        // effects above happen.
        if (level.m_46469_().m_46207_(GameRules.f_46132_)) {
            int minX = (int) Math.floor(center.f_82479_ - radius);
            int maxX = (int) Math.floor(center.f_82479_ + radius);
            // Blocks are scanned from one layer below the feet to two above, over the same
            // radius-6 circle measured from block centres.
            int minY = (int) Math.floor(center.f_82480_ - 1.0);
            int maxY = (int) Math.floor(center.f_82480_ + 2.0);
            int minZ = (int) Math.floor(center.f_82481_ - radius);
            int maxZ = (int) Math.floor(center.f_82481_ + radius);

            for (int x = minX; x <= maxX; x++) {
                for (int y = minY; y <= maxY; y++) {
                    for (int z = minZ; z <= maxZ; z++) {
                        BlockPos pos = new BlockPos(x, y, z);
                        Vec3 blockCenter = Vec3.m_82512_(pos);
                        double dx = blockCenter.f_82479_ - center.f_82479_;
                        double dz = blockCenter.f_82481_ - center.f_82481_;
                        double distSq = dx * dx + dz * dz;
                        if (distSq > radius * radius) {
                            continue;
                        }

                        BlockState state = level.m_8055_(pos);
                        // A block is left in place when the first state check is true, when its
                        // position holds any fluid, or when the second state check is true.
                        if (state.m_60795_()) {
                            continue;
                        }
                        if (!level.m_6425_(pos).m_76178_()) {
                            continue;
                        }
                        if (state.m_155947_()) {
                            continue;
                        }

                        float hardness = state.m_60800_(level, pos);
                        // Only blocks with hardness from 0 to 1.5 are broken, so negative-hardness
                        // blocks and anything harder remain; breaking drops items and credits the
                        // player.
                        if (hardness < 0.0f || hardness > 1.5f) {
                            continue;
                        }

                        level.m_46953_(pos, true, sp);
                    }
                }
            }
        }
    }
}
