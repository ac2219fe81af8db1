/*
 * Drives a projectile that moves itself by its own motion on every m_8119_ call where f_46443_ is
 * false. On a ServerLevel it also leaves a trail. It checks for hits through
 * ProjectileUtilHelper.getHitResult filtered by m_5603_, and it is discarded once f_19797_ passes
 * 60. A hit is routed through m_6532_: entity results go to m_5790_, which deals DIRECT_DAMAGE to
 * living targets. Every hit ends in an explosion that breaks no blocks, and then the projectile is
 * discarded. m_20068_ and m_6783_ always return true, and the two CompoundTag hooks read and write
 * nothing.
 */
package com.example.vongolafamily.entity.projectile;

import com.mojang.math.Vector3f;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public class SkyBurstProjectileEntity extends Projectile {
    /**
     * Dealt once to a living entity that is struck directly, before the explosion.
     */
    private static final float DIRECT_DAMAGE = 10.0F;
    /**
     * Passed to m_46511_ together with NONE, so this value sets the blast size while blocks stay
     * intact.
     */
    private static final float EXPLOSION_RADIUS = 3.0F;

    public SkyBurstProjectileEntity(EntityType<? extends SkyBurstProjectileEntity> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        if (this.f_19853_.f_46443_) {
            return;
        }

        // The position advances by the full motion after super has run, and this method never
        // changes the motion itself.
        this.m_6034_(
                this.m_20185_() + this.m_20184_().f_82479_,
                this.m_20186_() + this.m_20184_().f_82480_,
                this.m_20189_() + this.m_20184_().f_82481_
        );

        if (this.f_19853_ instanceof ServerLevel serverLevel) {
            spawnTrail(serverLevel);
        }

        // The check starts from the new position and covers one further motion step, skipping the
        // owner through m_5603_.
        HitResult hitResult = ProjectileUtilHelper.getHitResult(this, this::m_5603_);
        if (hitResult.m_6662_() != HitResult.Type.MISS) {
            this.m_6532_(hitResult);
        }

        // A shot that never hits is still moved and checked on the call where f_19797_ reaches 61,
        // then discarded.
        if (this.f_19797_ > 60) {
            this.m_146870_();
        }
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        Entity hit = result.m_82443_();
        Entity owner = this.m_37282_();
        if (hit instanceof LivingEntity living) {
            // A living owner is credited as the source; otherwise the generic f_19319_ is used.
            DamageSource source = owner instanceof LivingEntity livingOwner
                    ? DamageSource.m_19367_(this, livingOwner)
                    : DamageSource.f_19319_;
            living.m_6469_(source, DIRECT_DAMAGE);
        }
        // Non-living entities also explode the projectile, just without the direct damage.
        explodeAndDiscard();
    }

    @Override
    protected void m_6532_(HitResult hitResult) {
        // Only entity results are forwarded; m_8119_ never passes a MISS, so every other result is
        // a block hit and explodes.
        if (hitResult.m_6662_() == HitResult.Type.ENTITY) {
            this.m_5790_((EntityHitResult) hitResult);
            return;
        }
        explodeAndDiscard();
    }

    private void explodeAndDiscard() {
        if (this.f_19853_ instanceof ServerLevel serverLevel) {
            spawnImpact(serverLevel);
        }
        // The explosion is called whatever the level type, while impact particles come only from a
        // ServerLevel.
        this.f_19853_.m_46511_(this, this.m_20185_(), this.m_20186_(), this.m_20189_(), EXPLOSION_RADIUS, Explosion.BlockInteraction.NONE);
        this.m_146870_();
    }

    private void spawnTrail(ServerLevel serverLevel) {
        serverLevel.m_8767_(new DustParticleOptions(new Vector3f(1.0F, 1.0F, 1.0F), 1.1F),
                this.m_20185_(), this.m_20186_(), this.m_20189_(), 3, 0.04D, 0.04D, 0.04D, 0.001D);
        serverLevel.m_8767_(ParticleTypes.f_123810_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 1, 0.02D, 0.02D, 0.02D, 0.001D);
        // This particle is added only on even values of f_19797_.
        if (this.f_19797_ % 2 == 0) {
            serverLevel.m_8767_(ParticleTypes.f_175830_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 1, 0.02D, 0.02D, 0.02D, 0.0D);
        }
    }

    private void spawnImpact(ServerLevel serverLevel) {
        serverLevel.m_8767_(new DustParticleOptions(new Vector3f(1.0F, 1.0F, 1.0F), 1.4F),
                this.m_20185_(), this.m_20186_(), this.m_20189_(), 25, 0.45D, 0.45D, 0.45D, 0.01D);
        serverLevel.m_8767_(ParticleTypes.f_123810_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 12, 0.4D, 0.4D, 0.4D, 0.01D);
        serverLevel.m_8767_(ParticleTypes.f_175830_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 10, 0.35D, 0.35D, 0.35D, 0.0D);
    }

    @Override
    protected boolean m_5603_(Entity entity) {
        Entity owner = this.m_37282_();
        // The owner is excluded on top of whatever the parent rules reject.
        return super.m_5603_(entity) && entity != owner;
    }

    @Override
    public boolean m_20068_() {
        return true;
    }

    @Override
    public boolean m_6783_(double distance) {
        return true;
    }

    @Override
    protected void m_7378_(CompoundTag compoundTag) {
    }

    @Override
    protected void m_7380_(CompoundTag compoundTag) {
    }
}
