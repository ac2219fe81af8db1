// Stand-in for net.minecraft.world.entity.LightningBolt, so the mod runs outside the game.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/** A bolt: thunder and impact sounds on its first tick, 5 damage to entities around unless visual only; gone after a few ticks. */
public class LightningBolt extends Entity {
    private int life = 2;
    private boolean visualOnly;
    private ServerPlayer cause;

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) { super(type, level); }

    public void m_20874_(boolean v) { visualOnly = v; } // setVisualOnly
    public boolean visualOnly() { return visualOnly; }
    public void m_20879_(ServerPlayer p) { cause = p; } // setCause

    @Override
    public void m_8119_() { // tick
        super.m_8119_();
        if (life == 2 && !f_19853_.f_46443_) {
            f_19853_.m_6263_(null, m_20185_(), m_20186_(), m_20189_(), SoundEvents.f_12090_, SoundSource.WEATHER, 10000.0F, 0.8F);
            f_19853_.m_6263_(null, m_20185_(), m_20186_(), m_20189_(), SoundEvents.f_12089_, SoundSource.WEATHER, 2.0F, 0.5F);
        }
        if (--life < 0) { m_146870_(); return; }
        if (!visualOnly && !f_19853_.f_46443_) {
            AABB box = new AABB(m_20185_() - 3, m_20186_() - 3, m_20189_() - 3, m_20185_() + 3, m_20186_() + 9, m_20189_() + 3);
            for (Entity e : f_19853_.m_6249_(this, box, Entity::m_6084_)) {
                e.m_6469_(DamageSource.f_19306_, 5.0F);
            }
        }
    }
}
