// Stand-in for net.minecraft.world.entity.LightningBolt, so the mod runs outside the game.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;

/** A bolt; gone after three ticks. */
public class LightningBolt extends Entity {
    private int life = 2;
    private boolean visualOnly;

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) { super(type, level); }

    public void m_20874_(boolean v) { visualOnly = v; } // setVisualOnly
    public void m_20879_(ServerPlayer p) { } // setCause

    @Override
    public void m_8119_() { // tick
        super.m_8119_();
        // Our own rule (the Golden Nunchucks' main strike hurts through its bolt): on its first tick,
        // a bolt that isn't visual only deals 5 to the entities within 3 blocks.
        if (life-- == 2 && !visualOnly && !f_19853_.f_46443_)
            for (Entity e : f_19853_.m_6249_(this, m_20191_().m_82400_(3.0), Entity::m_6084_)) e.m_6469_(DamageSource.f_19306_, 5.0F);
        if (life < 0) m_146870_();
    }
}
