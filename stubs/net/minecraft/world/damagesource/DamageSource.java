// Stand-in for net.minecraft.world.damagesource.DamageSource, so the mod runs outside the game.
package net.minecraft.world.damagesource;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Explosion;

/** What hurt an entity: an id, flags, and the causing (m_7639_) and direct (m_7640_) entities. */
public class DamageSource {
    public static final DamageSource f_19306_ = new DamageSource("lightningBolt"); // LIGHTNING_BOLT
    public static final DamageSource f_19307_ = new DamageSource("onFire").m_19380_().m_19383_(); // ON_FIRE
    public static final DamageSource f_19313_ = new DamageSource("starve").m_19380_().m_19382_(); // STARVE
    public static final DamageSource f_19315_ = new DamageSource("fall").m_19380_().m_181120_(); // FALL
    public static final DamageSource f_19317_ = new DamageSource("outOfWorld").m_19380_().m_19381_(); // OUT_OF_WORLD
    public static final DamageSource f_19318_ = new DamageSource("generic").m_19380_(); // GENERIC
    public static final DamageSource f_19319_ = new DamageSource("magic").m_19380_().m_19389_(); // MAGIC
    public static final DamageSource f_19320_ = new DamageSource("wither").m_19380_(); // WITHER

    public final String f_19326_; // msgId
    private boolean bypassArmor, bypassInvul, bypassMagic, fire, projectile, explosion, magic, fall, noAggro;
    private float exhaustion = 0.1F;
    private final Entity entity, directEntity;

    public DamageSource(String msgId) { this(msgId, null, null); }
    protected DamageSource(String msgId, Entity direct, Entity cause) { f_19326_ = msgId; directEntity = direct; entity = cause; }

    public static DamageSource m_19370_(LivingEntity mob) { return new DamageSource("mob", mob, mob); } // mobAttack
    public static DamageSource m_19340_(Entity direct, LivingEntity mob) { return new DamageSource("mob", direct, mob); } // indirectMobAttack
    public static DamageSource m_19344_(Player player) { return new DamageSource("player", player, player); } // playerAttack
    public static DamageSource m_19361_(Entity direct, Entity owner) { return new DamageSource("thrown", direct, owner).m_19366_(); } // thrown
    public static DamageSource m_19367_(Entity direct, Entity owner) { return new DamageSource("indirectMagic", direct, owner).m_19380_().m_19389_(); } // indirectMagic
    public static DamageSource m_19335_(Entity thorns) { return new DamageSource("thorns", thorns, thorns).m_19389_(); } // thorns
    public static DamageSource m_19358_(Explosion ex) { return m_19373_(ex != null ? ex.getSourceMob() : null); } // explosion
    public static DamageSource m_19373_(LivingEntity by) { // explosion(LivingEntity)
        return (by != null ? new DamageSource("explosion.player", by, by) : new DamageSource("explosion")).m_19375_();
    }

    public Entity m_7639_() { return entity; } // getEntity
    public Entity m_7640_() { return directEntity; } // getDirectEntity
    public boolean m_19372_() { return explosion; } // isExplosion
    public boolean m_19376_() { return bypassArmor; } // isBypassArmor
    public boolean m_19378_() { return bypassInvul; } // isBypassInvul
    public boolean m_19379_() { return bypassMagic; } // isBypassMagic
    public boolean m_19384_() { return fire; } // isFire
    public boolean m_19386_() { return noAggro; } // isNoAggro
    public float m_19377_() { return exhaustion; } // getFoodExhaustion

    public DamageSource m_19380_() { bypassArmor = true; exhaustion = 0; return this; } // bypassArmor
    public DamageSource m_19381_() { bypassInvul = true; return this; } // bypassInvul
    public DamageSource m_19382_() { bypassMagic = true; exhaustion = 0; return this; } // bypassMagic
    public DamageSource m_19383_() { fire = true; return this; } // setIsFire
    public DamageSource m_19366_() { projectile = true; return this; } // setProjectile
    public DamageSource m_19375_() { explosion = true; return this; } // setExplosion
    public DamageSource m_19389_() { magic = true; return this; } // setMagic
    public DamageSource m_181120_() { fall = true; return this; } // setIsFall

    @Override public String toString() { return "DamageSource (" + f_19326_ + ")"; }
}
