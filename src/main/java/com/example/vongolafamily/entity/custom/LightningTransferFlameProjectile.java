/*
 * Drives a thrown projectile that turns by a fixed step on every m_8119_ call and, on a
 * ServerLevel, leaves spark particles behind it on even values of f_19797_. When it hits an entity
 * or a block, the hit handlers return early on f_46443_ levels; otherwise both end in
 * explodeAndDiscard. That method strikes a lightning bolt at the projectile, sets off a
 * block-breaking explosion and removes the projectile. An entity hit first deals DIRECT_HIT_DAMAGE
 * to a living target before the explosion.
 */
package com.example.vongolafamily.entity.custom;

import com.example.vongolafamily.entity.ModEntities;
import com.example.vongolafamily.item.ModItems;
import com.example.vongolafamily.particle.ModParticleTypes;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class LightningTransferFlameProjectile extends ThrowableItemProjectile {
    /**
     * Applied once through m_6469_ to a living entity struck directly; block hits never use it.
     */
    private static final float DIRECT_HIT_DAMAGE = 8.0F;
    /**
     * Passed to m_46511_ together with BREAK, so the blast can destroy nearby blocks.
     */
    private static final float EXPLOSION_POWER = 1.2F;

    public LightningTransferFlameProjectile(EntityType<? extends LightningTransferFlameProjectile> type, Level level) {
        super(type, level);
    }

    public LightningTransferFlameProjectile(Level level, LivingEntity shooter) {
        // Takes its entity type from ModEntities, so callers only supply the level and the
        // shooter.
        super(ModEntities.LIGHTNING_TRANSFER_FLAME_PROJECTILE.get(), shooter, level);
    }

    public LightningTransferFlameProjectile(Level level, double x, double y, double z) {
        super(ModEntities.LIGHTNING_TRANSFER_FLAME_PROJECTILE.get(), x, y, z, level);
    }

    @Override
    protected Item m_7881_() {
        return ModItems.LIGHTNING_TRANSFER_FLAME.get();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Both values grow on every call, so the projectile turns steadily as it flies: after 10
        // calls the first has gained 180 and the second 80.
        m_146922_(m_146908_() + 18.0F);
        m_146926_(m_146909_() + 8.0F);

        // Particles need all three conditions: f_46443_ false, a ServerLevel, and an even
        // f_19797_, which halves their rate.
        if (!f_19853_.f_46443_ && f_19853_ instanceof ServerLevel serverLevel && f_19797_ % 2 == 0) {
            Vec3 motion = m_20184_();
            // Sparks drift at 8% of the projectile's own motion; a motion of (1, 0, 0) gives a
            // drift of 0.08 on x.
            double speedScale = 0.08D;
            double vx = motion.f_82479_ * speedScale;
            double vy = motion.f_82480_ * speedScale;
            double vz = motion.f_82481_ * speedScale;
            // The spawn point sits a fifth of one motion step behind the projectile, plus 0.08
            // higher, so the arc shows in its wake: at x 10 with motion (1, 0, 0) the spark starts
            // at x 9.8.
            double sparkX = m_20185_() - motion.f_82479_ * 0.2D;
            double sparkY = m_20186_() + 0.08D - motion.f_82480_ * 0.2D;
            double sparkZ = m_20189_() - motion.f_82481_ * 0.2D;
            serverLevel.m_8767_(
                    ModParticleTypes.MARE_LIGHTNING_ARC.get(),
                    sparkX, sparkY, sparkZ, 1, vx, vy, vz, 0.0D
            );
            // When f_19796_.m_188503_(4) returns 0, a second particle is added at half the drift.
            if (f_19796_.m_188503_(4) == 0) {
                serverLevel.m_8767_(
                        ParticleTypes.f_175830_,
                        sparkX, sparkY, sparkZ, 1, vx * 0.5D, vy * 0.5D, vz * 0.5D, 0.0D
                );
            }
        }
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        // The parent's handling always runs first; damage and the explosion happen only when
        // f_46443_ is false.
        if (f_19853_.f_46443_) {
            return;
        }

        if (result.m_82443_() instanceof LivingEntity living) {
            // If m_37282_() is null, the projectile itself is credited as the source.
            DamageSource source = DamageSource.m_19361_(this, m_37282_() != null ? m_37282_() : this);
            living.m_6469_(source, DIRECT_HIT_DAMAGE);
        }
        // Non-living entities also set off the explosion, just without the direct damage.
        explodeAndDiscard();
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        super.m_8060_(result);
        if (f_19853_.f_46443_) {
            return;
        }
        explodeAndDiscard();
    }

    private void explodeAndDiscard() {
        // Outside a ServerLevel the projectile is only discarded, with no bolt and no explosion.
        if (f_19853_ instanceof ServerLevel serverLevel) {
            // Visual-only lightning strike, followed by a block-breaking explosion.
            spawnVisualLightningStrike(serverLevel);
            serverLevel.m_46511_(this, m_20185_(), m_20186_(), m_20189_(), EXPLOSION_POWER, Explosion.BlockInteraction.BREAK);
            m_146870_();
            return;
        }
        m_146870_();
    }

    private void spawnVisualLightningStrike(ServerLevel serverLevel) {
        LightningBolt bolt = EntityType.f_20465_.m_20615_(serverLevel);
        // If no bolt is created, the strike is skipped, but the caller still explodes and
        // discards.
        if (bolt == null) {
            return;
        }
        // The bolt is placed at the projectile's position at the moment of impact.
        bolt.m_6027_(m_20185_(), m_20186_(), m_20189_());
        bolt.m_20874_(true); // Visual only: no fire or damage.
        serverLevel.m_7967_(bolt);
    }
}
