// Stand-in for net.minecraft.world.damagesource.DamageSource, so the mod runs outside the game.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Explosion;

/** What hurt an entity: the causing (m_7639_) and direct (m_7640_) entities, and whether it was an explosion. */
public class DamageSource {
    /**
     * These sources hold no entity or flags and differ only by identity; in the game each has its
     * own message id, and fall, void and magic damage bypass armor.
     */
    public static final DamageSource f_19306_ = new DamageSource(null, null, false); // LIGHTNING_BOLT
    public static final DamageSource f_19315_ = new DamageSource(null, null, false); // FALL
    public static final DamageSource f_19317_ = new DamageSource(null, null, false); // OUT_OF_WORLD
    public static final DamageSource f_19318_ = new DamageSource(null, null, false); // GENERIC
    public static final DamageSource f_19319_ = new DamageSource(null, null, false); // MAGIC

    private final Entity entity, directEntity;
    private final boolean explosion;

    private DamageSource(Entity direct, Entity cause, boolean explosion) { directEntity = direct; entity = cause; this.explosion = explosion; }

    public static DamageSource m_19370_(LivingEntity mob) { return new DamageSource(mob, mob, false); } // mobAttack
    public static DamageSource m_19340_(Entity direct, LivingEntity mob) { return new DamageSource(direct, mob, false); } // indirectMobAttack
    public static DamageSource m_19344_(Player player) { return new DamageSource(player, player, false); } // playerAttack
    public static DamageSource m_19361_(Entity direct, Entity owner) { return new DamageSource(direct, owner, false); } // thrown
    public static DamageSource m_19367_(Entity direct, Entity owner) { return new DamageSource(direct, owner, false); } // indirectMagic
    public static DamageSource m_19335_(Entity thorns) { return new DamageSource(thorns, thorns, false); } // thorns
    public static DamageSource explosion(Explosion ex) { return m_19373_(ex != null ? ex.getSourceMob() : null); }
    public static DamageSource m_19373_(LivingEntity by) { return new DamageSource(by, by, true); } // explosion(LivingEntity)

    public Entity m_7639_() { return entity; } // getEntity
    public Entity m_7640_() { return directEntity; } // getDirectEntity
    public boolean m_19372_() { return explosion; } // isExplosion
}
