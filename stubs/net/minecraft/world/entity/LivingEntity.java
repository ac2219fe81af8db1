// Stand-in for net.minecraft.world.entity.LivingEntity, so the mod runs outside the game.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.*;

/**
 * Health, attributes, effects, equipment, item use and the damage pipeline
 * (attack event, invulnerability window, hurt event, armor, resistance, absorption, damage event, death).
 */
public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    public float f_20883_, f_20884_, f_20885_, f_20886_; // yBodyRot, yBodyRotO, yHeadRot, yHeadRotO
    public int f_20916_; // hurtTime
    public int f_20919_; // deathTime
    protected boolean f_20890_; // dead
    protected float f_20898_; // lastHurt
    protected Player f_20888_; // lastHurtByPlayer
    protected int f_20889_; // lastHurtByPlayerTime
    protected ItemStack f_20935_ = ItemStack.f_41583_; // useItem
    protected int f_20936_; // useItemRemaining
    private float health, absorption;
    private LivingEntity lastHurtByMob, lastHurtMob;
    private int lastHurtByMobTimestamp;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes = new AttributeMap(DefaultAttributes.m_22297_(type), () -> { if (health > m_21233_()) health = m_21233_(); });
        health = m_21233_();
        f_20883_ = f_20885_ = m_146908_();
    }

    public static AttributeSupplier.Builder m_21183_() { // createLivingAttributes
        return AttributeSupplier.m_22244_().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22278_).m_22266_(Attributes.f_22279_)
                .m_22266_(Attributes.f_22284_).m_22266_(Attributes.f_22285_);
    }

    // ---- health
    public float m_21223_() { return health; } // getHealth
    public void m_21153_(float v) { health = Math.max(0.0F, Math.min(v, m_21233_())); } // setHealth
    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); } // getMaxHealth
    public void m_5634_(float amount) { if (health > 0) m_21153_(health + amount); } // heal
    public boolean m_21224_() { return health <= 0.0F; } // isDeadOrDying
    @Override public boolean m_6084_() { return !m_213877_() && health > 0.0F; } // isAlive
    public float m_6103_() { return absorption; } // getAbsorptionAmount
    public void m_7911_(float v) { absorption = Math.max(0.0F, v); } // setAbsorptionAmount
    public MobType m_6336_() { return MobType.f_21640_; } // getMobType
    @Override public boolean m_6087_() { return !m_213877_(); } // isPickable
    @Override public boolean m_6094_() { return m_6084_() && !m_5833_(); } // isPushable
    @Override public float m_6080_() { return f_20885_; } // getYHeadRot
    @Override public void m_5616_(float v) { f_20885_ = v; } // setYHeadRot
    @Override public void m_5618_(float v) { f_20883_ = v; } // setYBodyRot

    public AttributeInstance m_21051_(Attribute a) { return attributes.m_22146_(a); } // getAttribute
    public double m_21133_(Attribute a) { return attributes.m_22181_(a); } // getAttributeValue
    public int m_21230_() { return (int) Math.floor(m_21133_(Attributes.f_22284_)); } // getArmorValue

    // ---- effects
    public Collection<MobEffectInstance> m_21220_() { return activeEffects.values(); } // getActiveEffects
    public Map<MobEffect, MobEffectInstance> m_21221_() { return activeEffects; } // getActiveEffectsMap
    public boolean m_21023_(MobEffect e) { return activeEffects.containsKey(e); } // hasEffect
    public MobEffectInstance m_21124_(MobEffect e) { return activeEffects.get(e); } // getEffect
    public boolean m_7292_(MobEffectInstance inst) { return m_147207_(inst, null); } // addEffect
    public boolean m_147207_(MobEffectInstance inst, Entity source) { // addEffect
        if (!m_7301_(inst)) return false;
        MobEffectInstance old = activeEffects.get(inst.m_19544_());
        if (old == null) { activeEffects.put(inst.m_19544_(), inst); m_142540_(inst, source); return true; }
        if (old.m_19558_(inst)) { m_141973_(old, true, source); return true; }
        return false;
    }
    public boolean m_7301_(MobEffectInstance inst) { return true; } // canBeAffected
    public boolean m_21195_(MobEffect e) { // removeEffect
        MobEffectInstance i = activeEffects.remove(e);
        if (i == null) return false;
        m_7285_(i);
        return true;
    }
    public boolean m_21219_() { // removeAllEffects
        boolean any = false;
        for (MobEffect e : new ArrayList<>(activeEffects.keySet())) any |= m_21195_(e);
        return any;
    }
    protected void m_142540_(MobEffectInstance i, Entity source) { // onEffectAdded
        if (!f_19853_.f_46443_) i.m_19544_().m_6385_(this, attributes, i.m_19564_());
        updateInvisibilityStatus();
    }
    protected void m_141973_(MobEffectInstance i, boolean reapply, Entity source) { // onEffectUpdated
        if (reapply && !f_19853_.f_46443_) {
            i.m_19544_().m_6386_(this, attributes, i.m_19564_());
            i.m_19544_().m_6385_(this, attributes, i.m_19564_());
        }
        updateInvisibilityStatus();
    }
    protected void m_7285_(MobEffectInstance i) { // onEffectRemoved
        if (!f_19853_.f_46443_) i.m_19544_().m_6386_(this, attributes, i.m_19564_());
        updateInvisibilityStatus();
    }
    private void updateInvisibilityStatus() { m_6842_(m_21023_(MobEffects.f_19609_)); }
    protected void m_21217_() { // tickEffects
        for (MobEffect e : new ArrayList<>(activeEffects.keySet())) {
            MobEffectInstance i = activeEffects.get(e);
            if (i != null && !i.m_19552_(this, () -> m_141973_(i, true, null)) && !f_19853_.f_46443_ && activeEffects.get(e) == i) {
                activeEffects.remove(e);
                m_7285_(i);
            }
        }
    }

    // ---- equipment
    public abstract ItemStack m_6844_(EquipmentSlot slot); // getItemBySlot
    @Override public abstract void m_8061_(EquipmentSlot slot, ItemStack stack); // setItemSlot
    @Override public abstract Iterable<ItemStack> m_6168_(); // getArmorSlots
    public abstract HumanoidArm m_5737_(); // getMainArm
    public ItemStack m_21120_(InteractionHand hand) { return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); } // getItemInHand
    public void m_21008_(InteractionHand hand, ItemStack s) { m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, s); } // setItemInHand
    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); } // getMainHandItem
    public ItemStack m_21206_() { return m_6844_(EquipmentSlot.OFFHAND); } // getOffhandItem
    public void m_21166_(EquipmentSlot slot) { f_19853_.m_7605_(this, (byte) (47 + slot.ordinal())); } // broadcastBreakEvent

    // ---- item use: start, tick down, finish (m_5922_) or release (m_5551_)
    public void m_6672_(InteractionHand hand) { // startUsingItem
        ItemStack s = m_21120_(hand);
        if (s.m_41619_() || m_6117_()) return;
        f_20935_ = s;
        f_20936_ = s.m_41720_().m_8105_(s);
        usedHand = hand;
    }
    public boolean m_6117_() { return !f_20935_.m_41619_(); } // isUsingItem
    protected void updatingUsingItem() {
        if (!m_6117_()) return;
        ItemStack inHand = m_21120_(usedHand);
        if (inHand.m_41720_() != f_20935_.m_41720_()) { m_5810_(); return; }
        f_20935_ = inHand;
        if (--f_20936_ == 0 && !f_19853_.f_46443_) m_8095_();
    }
    protected void m_8095_() { // completeUsingItem
        if (!m_6117_()) return;
        ItemStack used = f_20935_;
        ItemStack result = used.m_41720_().m_5922_(used, f_19853_, this);
        if (result != used) m_21008_(usedHand, result);
        m_5810_();
    }
    public void m_21253_() { // releaseUsingItem
        if (m_6117_()) f_20935_.m_41720_().m_5551_(f_20935_, f_19853_, this, f_20936_);
        m_5810_();
    }
    public void m_5810_() { f_20935_ = ItemStack.f_41583_; f_20936_ = 0; } // stopUsingItem
    public ItemStack m_5584_(Level level, ItemStack food) { // eat
        if (food.m_41720_().isEdible()) food.m_41774_(1);
        return food;
    }

    // ---- combat bookkeeping
    public LivingEntity m_21188_() { return lastHurtByMob; } // getLastHurtByMob
    public void m_6703_(LivingEntity e) { lastHurtByMob = e; lastHurtByMobTimestamp = f_19797_; } // setLastHurtByMob
    public void m_6598_(Player p) { f_20888_ = p; f_20889_ = f_19797_; } // setLastHurtByPlayer
    public void m_21335_(Entity e) { lastHurtMob = e instanceof LivingEntity l ? l : null; } // setLastHurtMob
    public boolean m_142582_(Entity e) { // hasLineOfSight
        if (e.f_19853_ != f_19853_) return false;
        Vec3 a = new Vec3(m_20185_(), m_20188_(), m_20189_()), b = new Vec3(e.m_20185_(), e.m_20188_(), e.m_20189_());
        return b.m_82554_(a) <= 128.0 && f_19853_.m_45547_(new ClipContext(a, b, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this)).m_6662_() == HitResult.Type.MISS;
    }

    // ---- damage
    @Override
    public boolean m_6469_(DamageSource src, float amount) { // hurt
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, src, amount))) return false;
        if (m_6673_(src) || f_19853_.f_46443_ || m_21224_()) return false;
        if (src.m_19384_() && m_21023_(MobEffects.f_19607_)) return false;
        boolean fresh = true;
        if (f_19802_ > 10) {
            if (amount <= f_20898_) return false;
            m_6475_(src, amount - f_20898_);
            f_20898_ = amount;
            fresh = false;
        } else {
            f_20898_ = amount;
            f_19802_ = 20;
            m_6475_(src, amount);
            f_20916_ = 10;
        }
        Entity attacker = src.m_7639_();
        if (attacker instanceof LivingEntity le && !src.m_19386_()) m_6703_(le);
        if (attacker instanceof Player p) m_6598_(p);
        if (fresh) {
            f_19853_.m_7605_(this, (byte) 2);
            m_5834_();
            if (attacker != null && !src.m_19372_()) {
                double dx = attacker.m_20185_() - m_20185_(), dz = attacker.m_20189_() - m_20189_();
                while (dx * dx + dz * dz < 1.0E-4) { dx = (f_19796_.m_188500_() - f_19796_.m_188500_()) * 0.01; dz = (f_19796_.m_188500_() - f_19796_.m_188500_()) * 0.01; }
                m_147240_(0.4, dx, dz);
            }
        }
        if (m_21224_()) m_6667_(src);
        return true;
    }

    protected void m_6475_(DamageSource src, float amount) { // actuallyHurt
        if (m_6673_(src)) return;
        LivingHurtEvent hurt = new LivingHurtEvent(this, src, amount);
        amount = MinecraftForge.EVENT_BUS.post(hurt) ? 0 : hurt.getAmount();
        if (amount <= 0) return;
        amount = m_21161_(src, amount);
        amount = m_6515_(src, amount);
        float afterAbsorb = Math.max(amount - m_6103_(), 0.0F);
        m_7911_(m_6103_() - (amount - afterAbsorb));
        LivingDamageEvent dmg = new LivingDamageEvent(this, src, afterAbsorb);
        afterAbsorb = MinecraftForge.EVENT_BUS.post(dmg) ? 0 : dmg.getAmount();
        if (afterAbsorb != 0) m_21153_(m_21223_() - afterAbsorb);
    }
    protected float m_21161_(DamageSource src, float amount) { // getDamageAfterArmorAbsorb
        if (src.m_19376_()) return amount;
        float armor = m_21230_(), tough = (float) m_21133_(Attributes.f_22285_);
        float f = 2.0F + tough / 4.0F, f1 = Math.max(armor - amount / f, armor * 0.2F);
        return amount * (1.0F - Math.min(f1, 20.0F) / 25.0F);
    }
    protected float m_6515_(DamageSource src, float amount) { // getDamageAfterMagicAbsorb
        if (src.m_19379_()) return amount;
        MobEffectInstance res = m_21124_(MobEffects.f_19606_);
        if (res != null && src != DamageSource.f_19317_) amount = Math.max(amount * (25 - (res.m_19564_() + 1) * 5) / 25.0F, 0.0F);
        return amount;
    }

    public void m_6667_(DamageSource src) { // die
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, src))) return;
        if (m_213877_() || f_20890_) return;
        f_20890_ = true;
        if (src.m_7639_() instanceof LivingEntity killer) killer.m_21335_(this);
        f_19853_.m_7605_(this, (byte) 3);
        m_20124_(Pose.DYING);
    }
    protected void m_6153_() { // tickDeath
        if (++f_20919_ >= 20 && !f_19853_.f_46443_ && !m_213877_() && !(this instanceof Player)) {
            f_19853_.m_7605_(this, (byte) 60);
            m_142687_(RemovalReason.KILLED);
        }
    }
    @Override public void m_6074_() { m_6469_(DamageSource.f_19317_, Float.MAX_VALUE); } // kill

    public void m_147240_(double strength, double x, double z) { // knockback
        LivingKnockBackEvent ev = new LivingKnockBackEvent(this, (float) strength, x, z);
        if (MinecraftForge.EVENT_BUS.post(ev)) return;
        strength = ev.getStrength() * (1.0 - m_21133_(Attributes.f_22278_));
        if (strength <= 0) return;
        f_19812_ = true;
        Vec3 v = m_20184_(), d = new Vec3(ev.getRatioX(), 0, ev.getRatioZ()).m_82541_().m_82490_(strength);
        m_20334_(v.f_82479_ / 2 - d.f_82479_, m_20096_() ? Math.min(0.4, v.f_82480_ / 2 + strength) : v.f_82480_, v.f_82481_ / 2 - d.f_82481_);
    }

    @Override
    public boolean m_142535_(float distance, float multiplier, DamageSource src) { // causeFallDamage
        LivingFallEvent ev = new LivingFallEvent(this, distance, multiplier);
        if (MinecraftForge.EVENT_BUS.post(ev)) return false;
        MobEffectInstance jump = m_21124_(MobEffects.f_19603_);
        int dmg = (int) Math.ceil((ev.getDistance() - 3.0F - (jump == null ? 0 : jump.m_19564_() + 1)) * ev.getDamageMultiplier());
        if (dmg <= 0) return false;
        m_6469_(src, dmg);
        return true;
    }

    /** jumpFromGround: the jump impulse (jump boost adds to it, sprinting pushes forward), then LivingJumpEvent. */
    public void m_6135_() {
        MobEffectInstance jump = m_21124_(MobEffects.f_19603_);
        double power = 0.42 + (jump == null ? 0 : 0.1 * (jump.m_19564_() + 1));
        Vec3 v = m_20184_();
        m_20334_(v.f_82479_, power, v.f_82481_);
        if (m_20142_()) {
            double r = m_146908_() * Math.PI / 180.0;
            m_20256_(m_20184_().m_82520_(-Math.sin(r) * 0.2, 0, Math.cos(r) * 0.2));
        }
        f_19812_ = true;
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(this));
    }

    // ---- tick
    @Override
    public void m_8119_() { // tick
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        super.m_8119_();
        updatingUsingItem();
        m_8107_();
    }
    @Override
    public void m_6075_() { // baseTick
        super.m_6075_();
        f_20884_ = f_20883_; f_20886_ = f_20885_;
        if (f_20916_ > 0) f_20916_--;
        if (m_21224_()) m_6153_();
        if (f_20889_ > 0 && f_19797_ - f_20889_ > 100) f_20888_ = null;
        if (lastHurtByMob != null && (!lastHurtByMob.m_6084_() || f_19797_ - lastHurtByMobTimestamp > 100)) lastHurtByMob = null;
        m_21217_();
    }
    public void m_8107_() { // aiStep
        m_7023_(Vec3.f_82478_);
        if (!f_19853_.f_46443_) for (Entity e : f_19853_.m_6249_(this, m_20191_(), Entity::m_6094_)) m_7324_(e);
    }
    public void m_7023_(Vec3 input) { // travel
        m_6478_(MoverType.SELF, m_20184_());
        Vec3 v = m_20184_();
        double vy = v.f_82480_;
        MobEffectInstance lev = m_21124_(MobEffects.f_19620_);
        if (lev != null) vy += (0.05 * (lev.m_19564_() + 1) - vy) * 0.2;
        else if (!m_20068_()) vy -= vy <= 0 && m_21023_(MobEffects.f_19591_) ? 0.01 : 0.08;
        double f = m_20096_() ? 0.546 : 0.91;
        m_20334_(v.f_82479_ * f, vy * 0.98, v.f_82481_ * f);
    }

    @Override
    protected void m_7380_(CompoundTag tag) { // addAdditionalSaveData
        tag.m_128350_("Health", health);
        tag.m_128350_("AbsorptionAmount", absorption);
        tag.m_128405_("HurtTime", f_20916_);
        tag.m_128405_("DeathTime", f_20919_);
    }
    @Override
    protected void m_7378_(CompoundTag tag) { // readAdditionalSaveData
        if (tag.m_128441_("Health")) m_21153_(tag.m_128457_("Health"));
        m_7911_(tag.m_128457_("AbsorptionAmount"));
        f_20916_ = tag.m_128451_("HurtTime");
        f_20919_ = tag.m_128451_("DeathTime");
    }
}
