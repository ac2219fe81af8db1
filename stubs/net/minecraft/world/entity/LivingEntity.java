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
 * (attack event, hurt window, hurt event, armour, absorption, damage event, death).
 */
public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    public float f_20883_, f_20885_; // yBodyRot, yHeadRot
    private boolean dead;
    private ItemStack useItem = ItemStack.f_41583_;
    private int useItemRemaining;
    private float health, absorption;
    private LivingEntity lastHurtByMob;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes = new AttributeMap(DefaultAttributes.supplier(type), () -> { if (health > m_21233_()) health = m_21233_(); });
        health = m_21233_();
        f_20883_ = f_20885_ = m_146908_();
    }

    public static AttributeSupplier.Builder m_21183_() { // createLivingAttributes
        return new AttributeSupplier.Builder().add(Attributes.f_22276_).add(Attributes.f_22278_).add(Attributes.f_22279_)
                .add(Attributes.f_22284_).add(Attributes.f_22285_);
    }

    // ---- health
    public float m_21223_() { return health; } // getHealth
    public void m_21153_(float v) { health = Math.max(0.0F, Math.min(v, m_21233_())); } // setHealth
    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); } // getMaxHealth
    public boolean m_21224_() { return health <= 0.0F; } // isDeadOrDying
    @Override public boolean m_6084_() { return !m_213877_() && health > 0.0F; } // isAlive
    public float m_6103_() { return absorption; } // getAbsorptionAmount
    public void m_7911_(float v) { absorption = Math.max(0.0F, v); } // setAbsorptionAmount
    public MobType m_6336_() { return MobType.f_21640_; } // getMobType
    @Override public boolean m_6087_() { return !m_213877_(); } // isPickable
    @Override public boolean m_6094_() { return m_6084_() && !m_5833_(); } // isPushable
    @Override public void m_5616_(float v) { f_20885_ = v; } // setYHeadRot
    @Override public void m_5618_(float v) { f_20883_ = v; } // setYBodyRot

    public AttributeInstance m_21051_(Attribute a) { return attributes.instance(a); } // getAttribute
    public double m_21133_(Attribute a) { return attributes.instance(a).m_22135_(); } // getAttributeValue

    // ---- effects: each puts its attribute modifiers on while active
    public Collection<MobEffectInstance> m_21220_() { return activeEffects.values(); } // getActiveEffects
    public Map<MobEffect, MobEffectInstance> activeEffectsMap() { return activeEffects; }
    public boolean m_21023_(MobEffect e) { return activeEffects.containsKey(e); } // hasEffect
    public MobEffectInstance m_21124_(MobEffect e) { return activeEffects.get(e); } // getEffect
    public boolean m_7292_(MobEffectInstance inst) { // addEffect
        MobEffectInstance old = activeEffects.get(inst.m_19544_());
        if (old == null) { activeEffects.put(inst.m_19544_(), inst); effectChanged(inst, true); return true; }
        if (!old.update(inst)) return false;
        effectChanged(old, true);
        return true;
    }
    public boolean m_21195_(MobEffect e) { // removeEffect
        MobEffectInstance i = activeEffects.remove(e);
        if (i == null) return false;
        effectChanged(i, false);
        return true;
    }
    public boolean m_21219_() { // removeAllEffects
        boolean any = false;
        for (MobEffect e : new ArrayList<>(activeEffects.keySet())) any |= m_21195_(e);
        return any;
    }
    private void effectChanged(MobEffectInstance i, boolean active) {
        m_6842_(m_21023_(MobEffects.f_19609_)); // the invisibility effect shows as the invisible flag (Mare Mist reads it)
        if (f_19853_.f_46443_) return;
        i.m_19544_().removeModifiers(this);
        if (active) i.m_19544_().addModifiers(this, i.m_19564_());
    }
    private void tickEffects() {
        for (MobEffectInstance i : new ArrayList<>(activeEffects.values())) {
            // on the server, before the tick down
            if (!f_19853_.f_46443_ && i.m_19544_().m_6584_(i.m_19557_(), i.m_19564_())) i.m_19544_().applyTick(this, i.m_19564_());
            if (!i.tickDown() && !f_19853_.f_46443_ && activeEffects.get(i.m_19544_()) == i) m_21195_(i.m_19544_());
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
    public void m_21166_(EquipmentSlot slot) { } // broadcastBreakEvent: nothing to show outside the game

    // ---- item use: start, tick down, finish (m_5922_) or release (m_5551_)
    public void m_6672_(InteractionHand hand) { // startUsingItem
        ItemStack s = m_21120_(hand);
        if (s.m_41619_() || m_6117_()) return;
        useItem = s;
        // Unlike Forge, this stub posts no LivingEntityUseItemEvent (Start, Tick, Stop or Finish),
        // so no handler can cancel the use or change its duration.
        useItemRemaining = s.m_41720_().m_8105_(s);
        usedHand = hand;
    }
    public boolean m_6117_() { return !useItem.m_41619_(); } // isUsingItem
    private void updatingUsingItem() {
        if (!m_6117_()) return;
        ItemStack inHand = m_21120_(usedHand);
        if (inHand.m_41720_() != useItem.m_41720_()) { stopUsingItem(); return; }
        useItem = inHand;
        if (--useItemRemaining == 0 && !f_19853_.f_46443_) {
            ItemStack result = useItem.m_41720_().m_5922_(useItem, f_19853_, this);
            if (result != useItem) m_21008_(usedHand, result);
            stopUsingItem();
        }
    }
    public void m_21253_() { // releaseUsingItem
        if (m_6117_()) useItem.m_41720_().m_5551_(useItem, f_19853_, this, useItemRemaining);
        stopUsingItem();
    }
    private void stopUsingItem() { useItem = ItemStack.f_41583_; useItemRemaining = 0; }
    /**
     * This stub only shrinks an edible stack by one; the game's eat also plays the eating sound
     * and applies the food's effects.
     */
    public ItemStack eat(Level level, ItemStack food) {
        if (food.m_41720_().isEdible()) food.m_41774_(1);
        return food;
    }

    // ---- combat bookkeeping
    public LivingEntity m_21188_() { return lastHurtByMob; } // getLastHurtByMob
    public void m_6703_(LivingEntity e) { lastHurtByMob = e; } // setLastHurtByMob
    public void m_6598_(Player p) { } // setLastHurtByPlayer: nothing in the stand-in reads it
    public boolean m_142582_(Entity e) { // hasLineOfSight
        if (e.f_19853_ != f_19853_) return false;
        Vec3 a = new Vec3(m_20185_(), m_20188_(), m_20189_()), b = new Vec3(e.m_20185_(), e.m_20188_(), e.m_20189_());
        return f_19853_.m_45547_(new ClipContext(a, b, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this)).m_6662_() == HitResult.Type.MISS;
    }

    // ---- damage
    @Override
    public boolean m_6469_(DamageSource src, float amount) { // hurt
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, src, amount))) return false;
        if (isInvulnerableTo(src) || f_19853_.f_46443_ || m_21224_()) return false;
        // Our own hurt window: a hit makes the next 10 ticks (f_19802_) ignore hits; the mod sets it to 0 to hit again.
        if (f_19802_ > 0) return false;
        // The game sets a 20-tick window and, in its second half, still applies the part of a
        // bigger hit above the last one; this stub ignores every hit in its window.
        f_19802_ = 10;
        actuallyHurt(src, amount);
        Entity attacker = src.m_7639_();
        if (attacker instanceof LivingEntity le) m_6703_(le);
        f_19864_ = true;
        // Our own knockback: a hit from an entity pushes away from it, unless it stands on the same spot.
        double dx = attacker == null ? 0 : attacker.m_20185_() - m_20185_(), dz = attacker == null ? 0 : attacker.m_20189_() - m_20189_();
        if (!src.m_19372_() && dx * dx + dz * dz > 0) knockback(0.4, dx, dz);
        if (m_21224_()) die(src);
        return true;
    }

    protected void actuallyHurt(DamageSource src, float amount) {
        if (isInvulnerableTo(src)) return;
        LivingHurtEvent hurt = new LivingHurtEvent(this, src, amount);
        amount = MinecraftForge.EVENT_BUS.post(hurt) ? 0 : hurt.getAmount();
        if (amount <= 0) return;
        // Our own armour rule: armour and toughness points (Mare Lightning sets them) lessen a hit, never to nothing.
        float armour = (float) (m_21133_(Attributes.f_22284_) + m_21133_(Attributes.f_22285_));
        // The game also lessens damage by the Resistance effect and protection enchantments; this
        // stub applies neither.
        if (armour > 0) amount = amount * 25.0F / (25.0F + armour);
        float afterAbsorb = Math.max(amount - m_6103_(), 0.0F);
        m_7911_(m_6103_() - (amount - afterAbsorb));
        LivingDamageEvent dmg = new LivingDamageEvent(this, src, afterAbsorb);
        afterAbsorb = MinecraftForge.EVENT_BUS.post(dmg) ? 0 : dmg.getAmount();
        if (afterAbsorb != 0) m_21153_(m_21223_() - afterAbsorb);
    }

    private void die(DamageSource src) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, src))) return;
        if (m_213877_() || dead) return;
        dead = true;
        m_20124_(Pose.DYING);
        // The game keeps a dead mob in the world for 20 ticks of death animation before removing
        // it; this stub removes a non-player at once.
        if (!(this instanceof Player)) m_142687_(RemovalReason.KILLED);
    }

    public void knockback(double strength, double x, double z) {
        LivingKnockBackEvent ev = new LivingKnockBackEvent(this, (float) strength, x, z);
        if (MinecraftForge.EVENT_BUS.post(ev)) return;
        strength = ev.getStrength() * (1.0 - m_21133_(Attributes.f_22278_));
        if (strength <= 0) return;
        Vec3 d = new Vec3(ev.getRatioX(), 0, ev.getRatioZ()).m_82541_().m_82490_(strength);
        // The game halves the current motion and, on the ground, adds an upward lift; this stub
        // adds the push to the motion unchanged, with no lift.
        m_5997_(-d.f_82479_, 0, -d.f_82481_);
    }

    @Override
    public boolean causeFallDamage(float distance, float multiplier, DamageSource src) {
        LivingFallEvent ev = new LivingFallEvent(this, distance, multiplier);
        if (MinecraftForge.EVENT_BUS.post(ev)) return false;
        // Our own fall rule: each block fallen beyond 3 costs one point, times the event's multiplier.
        float dmg = (ev.getDistance() - 3.0F) * ev.getDamageMultiplier();
        return dmg > 0 && m_6469_(src, dmg);
    }

    /** jumpFromGround: our own jump, a fixed 0.5 upward motion, then LivingJumpEvent. */
    public void m_6135_() {
        Vec3 v = m_20184_();
        m_20334_(v.f_82479_, 0.5, v.f_82481_);
        f_19812_ = true;
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(this));
    }

    // ---- tick
    @Override
    public void m_8119_() { // tick
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        super.m_8119_();
        updatingUsingItem();
        aiStep();
    }
    @Override
    public void baseTick() {
        super.baseTick();
        tickEffects();
    }
    public void aiStep() {
        travel(Vec3.f_82478_);
        if (!f_19853_.f_46443_) for (Entity e : f_19853_.m_6249_(this, m_20191_(), Entity::m_6094_)) m_7324_(e);
    }
    public void travel(Vec3 input) {
        m_6478_(MoverType.SELF, m_20184_());
        Vec3 v = m_20184_();
        // Our own motion rule: gravity takes 0.1 a tick; sideways motion halves on the ground and keeps 0.9 in the air.
        double f = m_20096_() ? 0.5 : 0.9;
        m_20334_(v.f_82479_ * f, m_20068_() ? v.f_82480_ : v.f_82480_ - 0.1, v.f_82481_ * f);
    }

    @Override
    protected void m_7380_(CompoundTag tag) { // addAdditionalSaveData
        // The game also saves active effects, attributes and hurt and death timers; this stub
        // saves and reads only health and absorption.
        tag.m_128350_("Health", health);
        tag.m_128350_("AbsorptionAmount", absorption);
    }
    @Override
    protected void m_7378_(CompoundTag tag) { // readAdditionalSaveData
        if (tag.m_128441_("Health")) m_21153_(tag.m_128457_("Health"));
        m_7911_(tag.m_128457_("AbsorptionAmount"));
    }
}
