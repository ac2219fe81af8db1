/*
 * A thrown projectile that, on the server each tick, leaves a trail of particles and removes
 * itself once its age counter passes 60. When it hits a living target that is still alive, it
 * deals the damage set through setDamage. That damage is credited to the owner when the owner is a
 * living entity, and to a fixed source otherwise. The item it returns is fixed and only decides
 * how it looks.
 */
package com.example.vongolafamily.entity;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

public class StormSunShotEntity extends ThrowableItemProjectile {

    /**
     * Stays at 1 unless setDamage is called, and setDamage stores its value as given, so zero or
     * negative amounts reach the hit unchanged.
     */
    private float damage = 1.0f;

    public StormSunShotEntity(EntityType<? extends StormSunShotEntity> type, Level level) {
        super(type, level);
    }

    public void setDamage(float damage) {
        this.damage = damage;
    }

    @Override
    protected Item m_7881_() {
        return Items.f_42613_; // Solo visual
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Partículas de estela
        if (this.f_19853_ instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123744_,
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    2, 0.02D, 0.02D, 0.02D, 0.0D);
        }

        // auto-despawn por seguridad si no golpea nada
        if (this.f_19797_ > 60) {
            this.m_146870_();
        }
    }

    @Override
    protected void m_5790_(EntityHitResult hit) {
        super.m_5790_(hit);

        // The parent's hit handling runs on both sides, but damage and removal happen only on the
        // server.
        if (this.f_19853_.f_46443_) return;

        Entity entity = hit.m_82443_();
        Entity owner = this.m_37282_();

        if (entity instanceof LivingEntity target && target.m_6084_()) {
            DamageSource source;
            if (owner instanceof LivingEntity livingOwner) {
                source = DamageSource.m_19361_(this, livingOwner);
            } else {
                source = DamageSource.f_19319_;
            }
            target.m_6469_(source, this.damage);
        }

        // Removal follows every server-side entity hit, even on non-living or dead entities, so
        // the shot never passes through.
        this.m_146870_();
    }
}
