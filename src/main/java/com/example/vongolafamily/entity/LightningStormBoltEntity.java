/*
 * A thrown projectile that runs its own tick logic for at most 80 ticks, advances itself by its
 * motion and trails dust particles on the server. A hit goes to m_6532_. That method damages a
 * target that is a LivingEntity and answers true to m_6084_. It uses the damage amount, with a
 * source from m_19367_ when the owner is a LivingEntity. It then calls m_146870_ for any hit.
 */
package com.example.vongolafamily.entity;

import com.mojang.math.Vector3f;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class LightningStormBoltEntity extends ThrowableItemProjectile {
    /**
     * Pre-incremented, so ticks 1 to 80 carry on and the 81st calls m_146870_.
     */
    private int life;
    /**
     * The amount m_6532_ deals on a hit: 12.0F unless setDamage changed it.
     */
    private float damage = 12.0F;

    /**
     * Static because its colour and size never change, so all bolts share this one instance.
     */
    private static final DustParticleOptions NEON_GREEN =
            new DustParticleOptions(
                    new Vector3f(0.2F, 1.0F, 0.4F),
                    1.4F
            );

    public LightningStormBoltEntity(EntityType<? extends LightningStormBoltEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
    }

    /**
     * Takes any float unchecked; only hits after this call use the new value.
     */
    public void setDamage(float damage) {
        this.damage = damage;
    }

    @Override
    protected Item m_7881_() {
        return Items.f_151041_;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The parent's tick may already have hit something and discarded the bolt.
        if (this.m_213877_()) return;

        if (++this.life > 80) {
            this.m_146870_();
            return;
        }

        // The hit test runs every tick against entities this bolt may hit, over the step below,
        // which super's tick did not test. A miss leaves it flying.
        HitResult hit = ProjectileUtil.m_37294_(
                this,
                entity -> this.m_5603_(entity)
        );

        if (hit.m_6662_() != HitResult.Type.MISS) {
            this.m_6532_(hit);
        }

        // Adds the motion to the position: at (10, 64, 0) with motion (0.5, -0.1, 0) the bolt
        // moves to (10.5, 63.9, 0).
        Vec3 motion = this.m_20184_();
        this.m_6034_(
                this.m_20185_() + motion.f_82479_,
                this.m_20186_() + motion.f_82480_,
                this.m_20189_() + motion.f_82481_
        );

        // The pattern match skips client levels and binds the ServerLevel that emits the dust.
        if (this.f_19853_ instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(
                    NEON_GREEN,
                    this.m_20185_(),
                    this.m_20186_(),
                    this.m_20189_(),
                    4,
                    0.05,
                    0.05,
                    0.05,
                    0
            );
        }
    }

    @Override
    protected void m_6532_(HitResult hit) {
        super.m_6532_(hit);

        if (hit instanceof EntityHitResult entityHit) {
            Entity target = entityHit.m_82443_();
            Entity owner = this.m_37282_();

            if (target instanceof LivingEntity living && target.m_6084_()) {
                // A null owner also fails this instanceof, so ownerless bolts fall back to
                // DamageSource.f_19319_.
                if (owner instanceof LivingEntity shooter) {
                    living.m_6469_(DamageSource.m_19367_(this, shooter), this.damage);
                } else {
                    living.m_6469_(DamageSource.f_19319_, this.damage);
                }
            }
        }

        this.m_146870_();
    }
}
