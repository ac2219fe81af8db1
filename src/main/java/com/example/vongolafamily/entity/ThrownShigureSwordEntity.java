/*
 * A thrown sword with two states, flying and stuck in a block. While flying, it adds up the
 * distance it travels. Once that reaches 12, it drops its item and removes itself. It damages each
 * living entity it touches once per throw and keeps flying afterwards. When it hits a block it
 * sticks there, with motion, gravity and rotation frozen. From then on it counts ticks, and a
 * player touching it picks it up. When the count runs out, it drops its item and removes itself
 * instead. The hasDropped flag makes sure the item leaves the sword only once.
 */
package com.example.vongolafamily.entity;

import com.example.vongolafamily.item.ModItems;
import com.mojang.math.Vector3f;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.Direction;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

public class ThrownShigureSwordEntity extends ThrowableItemProjectile {

    /**
     * Flat damage for each entity hit, not scaled by speed or distance.
     */
    private static final float DAMAGE = 16.0F;
    /**
     * Compared against the summed per-tick speed, not the straight-line distance: at 1.5 per tick
     * the limit is reached on the 8th flying tick.
     */
    private static final double MAX_DISTANCE = 12.0D;
    /**
     * 20 * 60 = 1200, and the check uses greater-than, so removal comes on the 1201st stuck tick.
     */
    private static final int DESPAWN_TICKS = 20 * 60;
    private double traveled = 0.0D;
    /**
     * Holds the ids of entities already damaged, so each entity is hit at most once per throw. The
     * set is not written to the save tag, so it starts empty after a reload.
     */
    private final Set<Integer> hitEntityIds = new HashSet<>();
    private boolean stuckInBlock = false;
    private int stuckTicks = 0;
    /**
     * Set both on drop and on pickup, so no later path can produce a second copy of the sword.
     */
    private boolean hasDropped = false;

    public ThrownShigureSwordEntity(EntityType<? extends ThrownShigureSwordEntity> type, Level level) {
        super(type, level);
    }

    public ThrownShigureSwordEntity(EntityType<? extends ThrownShigureSwordEntity> type, Level level, Player owner) {
        this(type, level);
        this.m_5602_(owner);
        this.m_6034_(owner.m_20185_(), owner.m_20188_() - 0.1D, owner.m_20189_());
    }

    @Override
    protected Item m_7881_() {
        return ModItems.SHIGURE_SOEN_RYU_SWORD.get();
    }

    @Override
    public void m_8119_() {
        // CLAVADA: no seguir dinámica, solo permanecer quieta
        if (stuckInBlock) {
            stuckTicks++;
            // Mantener la ROTACIÓN visual pero sin movimientos
            this.m_146922_(this.f_19859_);
            this.m_146926_(this.f_19860_);
            // SIN velocidad
            this.m_20256_(Vec3.f_82478_);
            this.m_20242_(true);

            // Despawn ÚNICO (protegido)
            if (!this.f_19853_.f_46443_ && stuckTicks > DESPAWN_TICKS) {
                dropAsItemOnce();
                this.m_146870_();
            }
            return;
        }

        // The parent tick moves the sword and checks collisions, which may call m_6532_ and switch
        // the sword to stuck within this same call.
        super.m_8119_();

        // Distancia máxima (solo si NO está clavada)
        traveled += this.m_20184_().m_82553_();
        if (!this.f_19853_.f_46443_ && traveled >= MAX_DISTANCE) {
            dropAsItemOnce();
            this.m_146870_();
            return;
        }

        // Partículas azules ligeras (viento)
        if (!this.f_19853_.f_46443_ && this.f_19853_ instanceof ServerLevel server) {
            DustParticleOptions dust = new DustParticleOptions(new Vector3f(0.2F, 0.5F, 1.0F), 1.0F);
            server.m_8767_(
                    dust,
                    this.m_20185_(), this.m_20186_() + 0.25D, this.m_20189_(),
                    6, 0.05, 0.05, 0.05, 0.0
            );
        }
    }

    @Override
    protected void m_6532_(HitResult result) {
        // Cuando toca bloque: CLAVARSE
        if (result instanceof BlockHitResult blockHit) {
            // A block hit only sticks the sword and skips the entity branch, so a sword lodged in
            // a block deals no damage.
            stickIntoBlock(blockHit);
            return;
        }
        // Cuando toca entidad: daño (y NO clavarse)
        if (result instanceof EntityHitResult ehr) {
            if (!(ehr.m_82443_() instanceof LivingEntity target)) return;

            // add returns false for an id already in the set, which skips repeat hits while the
            // sword passes through a target.
            if (!hitEntityIds.add(target.m_19879_())) return;

            // A missing or non-player owner falls back to a generic damage source.
            Player owner = this.m_37282_() instanceof Player p ? p : null;

            // The sword is not removed here, so one throw can pass through several targets until
            // it sticks or its distance runs out.
            target.m_6469_(owner != null
                    ? DamageSource.m_19344_(owner)
                    : DamageSource.f_19318_, DAMAGE);

            if (!this.f_19853_.f_46443_ && this.f_19853_ instanceof ServerLevel server) {
                server.m_8767_(ParticleTypes.f_123772_,
                        target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.5D, target.m_20189_(),
                        10, 0.2D, 0.2D, 0.2D, 0.01D);

                this.f_19853_.m_5594_(
                        null,
                        target.m_20183_(),
                        SoundEvents.f_12514_,
                        SoundSource.PLAYERS,
                        0.9F,
                        1.1F
                );
            }
        }
    }

    /** CLAVARSE al bloque */
    private void stickIntoBlock(BlockHitResult hit) {
        // Later block hits are ignored, so the first impact sets the final pose and position.
        if (stuckInBlock) return;

        stuckInBlock = true;
        // Establecer ROTACIÓN final (ANTES de congelar)
        Vec3 v = this.m_20184_().m_82541_();
        // Yaw is taken from the two-argument arctangent of the normalized velocity, plus 180.
        // Moving straight along +z, that gives 0 + 180 = 180 degrees.
        float yaw = (float)(Mth.m_14136_(v.f_82479_, v.f_82481_) * (180.0F / Math.PI)) + 180.0F;
        // Pitch compares vertical speed against horizontal length, so a sword moving level gets
        // pitch 0.
        float pitch = (float)(Mth.m_14136_(v.f_82480_, v.m_165924_()) * (180.0F / Math.PI));
        this.m_146922_(yaw);
        this.m_146926_(pitch);
        // Previous-tick rotation is also set, because each stuck tick copies it back.
        this.f_19859_ = yaw;
        this.f_19860_ = pitch;

        // Congelar totalmente (SIN GRAVEDAD ni movimiento)
        this.m_20256_(Vec3.f_82478_);
        this.m_20242_(true);

        // Ajuste de posición: hundir ligeramente en el bloque
        Vec3 pos = hit.m_82450_();
        Direction face = hit.m_82434_();
        // A 0.10 step along the outward normal of the hit face is subtracted, pushing the sword
        // into the block. A hit on a top face at y 64.0 leaves it at y 63.9.
        Vec3 outOffset = Vec3.m_82528_(face.m_122436_()).m_82490_(0.10D);
        this.m_6034_(pos.f_82479_ - outOffset.f_82479_, pos.f_82480_ - outOffset.f_82480_, pos.f_82481_ - outOffset.f_82481_);

        // FX impacto
        if (!this.f_19853_.f_46443_ && this.f_19853_ instanceof ServerLevel server) {
            server.m_8767_(ParticleTypes.f_123769_,
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    12, 0.2D, 0.2D, 0.2D, 0.02D);

            this.f_19853_.m_5594_(
                    null,
                    hit.m_82425_(),
                    SoundEvents.f_12515_,
                    SoundSource.PLAYERS,
                    1.0F,
                    1.0F
            );
        }
    }

    /** INTERACTIVO: cualquier jugador puede recogerla cuando está clavada */
    @Override
    public void m_6123_(Player player) {
        if (this.f_19853_.f_46443_) return;

        // solo recoger si está clavada
        if (!stuckInBlock) return;

        // Intentar meter al inventario
        ItemStack sword = this.m_7846_().m_41777_();
        // If the inventory cannot take the sword, nothing changes and the sword stays stuck for
        // another attempt.
        if (player.m_150109_().m_36054_(sword)) {
            hasDropped = true;
            this.m_146870_();
        }
    }

    @Override
    protected void m_6763_(BlockState state) {
        // Sin efecto
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Saved beside the zero motion and no gravity, so a reloaded sword is still stuck: it can
        // be picked up and still despawns.
        tag.m_128379_("StuckInBlock", stuckInBlock);
        tag.m_128405_("StuckTicks", stuckTicks);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Older tags without these keys read as false and 0, which loads the sword as flying.
        stuckInBlock = tag.m_128471_("StuckInBlock");
        stuckTicks = tag.m_128451_("StuckTicks");
    }

    private void dropAsItemOnce() {
        if (hasDropped) return;
        hasDropped = true;
        // Both the distance limit and the stuck timeout end here, spawning the item at the sword's
        // current position.
        this.m_19983_(this.m_7846_().m_41777_());
    }

    @Override
    public Packet<?> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    /**
     * Establece el ItemStack que se debe renderizar y recoger.
     * Se guarda una copia para preservar todas las propiedades del arma.
     */
    public void setSwordStack(ItemStack sword) {
        // A null or empty stack is ignored, so the item set earlier stays in place.
        if (sword != null && !sword.m_41619_()) {
            // Copiar el stack para NO compartir referencia
            this.m_37446_(sword.m_41777_());
        }
    }
}
