/*
 * Drives a thrown shell whose damage values default to 6 direct, radius 2 and 3 splash;
 * setShellStats can replace them before impact. On a ServerLevel it trails particles on every
 * m_8119_ call. On impact it hurts a struck living entity, then everything living within the
 * splash radius, then bursts. The burst makes particles and a sound and broadcasts event byte 3,
 * which m_7822_ turns into local particles. When m_37282_() is not a LivingEntity, any hit only
 * bursts the shell. A block hit deals splash damage only, and a non-living entity hit deals none.
 */
package com.example.vongolafamily.entity.projectile;

import java.util.List;

import com.mojang.math.Vector3f;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.network.NetworkHooks;

public class RainShellProjectile extends ThrowableItemProjectile {

    /**
     * The three values are plain mutable fields with no bounds checks; only setShellStats writes
     * them.
     */
    private float damage = 6.0F;
    private float splashRadius = 2.0F;
    private float splashDamage = 3.0F;

    public RainShellProjectile(EntityType<? extends RainShellProjectile> type, Level level) {
        super(type, level);
    }

    public RainShellProjectile(EntityType<? extends RainShellProjectile> type, Level level, LivingEntity owner) {
        super(type, owner, level);
    }

    /**
     * A splash radius of 0 leaves only targets whose squared distance to the shell is exactly 0.
     */
    public void setShellStats(float primaryDamage, float splashRadius, float splashDamage) {
        this.damage = primaryDamage;
        this.splashRadius = splashRadius;
        this.splashDamage = splashDamage;
    }

    @Override
    protected Item m_7881_() {
        return Items.f_42695_;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!(f_19853_ instanceof ServerLevel sl)) {
            return;
        }

        // These two particle kinds appear on every call on a server, and the blue dust below only
        // on even values of f_19797_.
        sl.m_8767_(ParticleTypes.f_123795_, m_20185_(), m_20186_(), m_20189_(), 3, 0.03, 0.03, 0.03, 0.0);
        sl.m_8767_(ParticleTypes.f_123804_, m_20185_(), m_20186_(), m_20189_(), 2, 0.02, 0.02, 0.02, 0.0);

        if (f_19797_ % 2 == 0) {
            sl.m_8767_(
                    new DustParticleOptions(new Vector3f(0.25F, 0.55F, 1.0F), 0.8F),
                    m_20185_(), m_20186_(), m_20189_(),
                    1, 0.0, 0.0, 0.0, 0.0
            );
        }
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        if (!(f_19853_ instanceof ServerLevel sl)) {
            return;
        }
        // Without a living owner, an entity hit only bursts the shell, as a block hit does.
        if (!(m_37282_() instanceof LivingEntity owner)) {
            explode();
            return;
        }

        Entity hit = result.m_82443_();
        if (hit instanceof LivingEntity target) {
            // The struck target also falls inside the splash area, and f_19802_ is reset again
            // there before its second m_6469_ call.
            target.f_19802_ = 0;
            target.m_6469_(DamageSource.m_19340_(this, owner), damage);
            // With the default stats, a struck target takes 6 and then 3 more from the splash.
            doSplashDamage(sl, owner);
            explode();
        } else {
            // A non-living entity with a living owner bursts the shell without any splash damage.
            explode();
        }
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        super.m_8060_(result);
        if (!(f_19853_ instanceof ServerLevel sl)) {
            return;
        }
        if (!(m_37282_() instanceof LivingEntity owner)) {
            explode();
            return;
        }

        doSplashDamage(sl, owner);
        explode();
    }

    private void doSplashDamage(ServerLevel sl, LivingEntity owner) {
        AABB area = m_20191_().m_82400_(splashRadius);
        // The owner and any entity failing m_6084_ are filtered out; the box is a cube grown by
        // splashRadius, which the distance test below trims to a sphere.
        List<LivingEntity> targets = sl.m_6443_(LivingEntity.class, area, e -> e.m_6084_() && e != owner);
        for (LivingEntity le : targets) {
            if (le == m_37282_()) {
                continue;
            }
            double distSq = le.m_20280_(this);
            // With the default radius of 2, values from m_20280_ up to 4.0 pass, so the corners of
            // the cube are left out.
            if (distSq <= splashRadius * splashRadius) {
                le.f_19802_ = 0;
                le.m_6469_(DamageSource.m_19340_(this, owner), splashDamage);
            }
        }
    }

    private void explode() {
        if (f_19853_ instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123769_, m_20185_(), m_20186_(), m_20189_(), 20, 0.28, 0.28, 0.28, 0.03);
            sl.m_8767_(ParticleTypes.f_123795_, m_20185_(), m_20186_(), m_20189_(), 16, 0.22, 0.22, 0.22, 0.03);
            sl.m_8767_(ParticleTypes.f_123804_, m_20185_(), m_20186_(), m_20189_(), 12, 0.18, 0.18, 0.18, 0.02);
            sl.m_8767_(
                    new DustParticleOptions(new Vector3f(0.25F, 0.55F, 1.0F), 1.2F),
                    m_20185_(), m_20186_(), m_20189_(),
                    14, 0.2, 0.2, 0.2, 0.01
            );
            sl.m_8767_(ParticleTypes.f_123813_, m_20185_(), m_20186_(), m_20189_(), 2, 0.05, 0.05, 0.05, 0.0);
            sl.m_5594_(null, m_20183_(), SoundEvents.f_11917_, SoundSource.PLAYERS, 0.9F, 0.9F);
        }

        // Byte 3 is broadcast before the discard, even outside a ServerLevel.
        f_19853_.m_7605_(this, (byte) 3);
        m_146870_();
    }

    @Override
    public void m_7822_(byte b) {
        // Byte 3 draws 8 rounds of two particles each with no speed; any other byte is passed to
        // super.
        if (b == 3) {
            for (int i = 0; i < 8; i++) {
                f_19853_.m_7106_(ParticleTypes.f_123769_, m_20185_(), m_20186_(), m_20189_(), 0.0, 0.0, 0.0);
                f_19853_.m_7106_(ParticleTypes.f_123795_, m_20185_(), m_20186_(), m_20189_(), 0.0, 0.0, 0.0);
            }
            return;
        }
        super.m_7822_(b);
    }

    @Override
    public Packet<?> m_5654_() {
        // Forge's NetworkHooks builds the spawn packet for this modded entity type.
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
