// Stand-in for net.minecraft.world.entity.Entity, so the mod runs outside the game.
package net.minecraft.world.entity;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;

/**
 * Any entity: position, motion, rotation, box, flags, persistent data and capabilities.
 * m_8119_ is the tick; m_6478_ moves with collision against solid blocks.
 */
public abstract class Entity extends CapabilityProvider<Entity> {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    public Level f_19853_; // level
    protected final RandomSource f_19796_ = RandomSource.create(); // random
    protected final SynchedEntityData f_19804_; // entityData
    public int f_19797_; // tickCount
    public int f_19802_; // invulnerableTime
    public boolean f_19794_; // noPhysics
    public float f_19859_, f_19860_; // yRotO, xRotO
    public float f_19789_; // fallDistance
    public boolean f_19864_; // hurtMarked
    public boolean f_19812_; // hasImpulse

    private final EntityType<?> type;
    private int id = ENTITY_COUNTER.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    private Vec3 position = Vec3.f_82478_, deltaMovement = Vec3.f_82478_;
    private AABB bb;
    private float yRot, xRot;
    private boolean onGround, noGravity, silent, invisible, glowing, invulnerable, customNameVisible, sprinting, shiftKeyDown;
    private Component customName;
    private Pose pose = Pose.STANDING;
    private RemovalReason removalReason;
    private CompoundTag persistentData;
    private boolean capsGathered;

    public Entity(EntityType<?> type, Level level) {
        super(Entity.class);
        this.type = type;
        this.f_19853_ = level;
        this.bb = makeBoundingBox(0, 0, 0);
        this.f_19804_ = new SynchedEntityData(this);
        m_8097_();
    }

    /** Gathers the capabilities once (AttachCapabilitiesEvent); EntityType.create and the player constructors call it. */
    public void initCapabilities() {
        if (!capsGathered) { capsGathered = true; gatherCapabilities(); }
    }
    @Override public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) { initCapabilities(); return super.getCapability(cap, side); }

    protected void m_8097_() { } // defineSynchedData
    protected void m_7378_(CompoundTag tag) { } // readAdditionalSaveData
    protected void m_7380_(CompoundTag tag) { } // addAdditionalSaveData
    public Packet<?> m_5654_() { return null; } // getAddEntityPacket: nothing is sent in the stand-in
    public void m_7822_(byte event) { } // handleEntityEvent

    // ---- identity
    public EntityType<?> m_6095_() { return type; } // getType
    public int m_19879_() { return id; } // getId
    public UUID m_20148_() { return uuid; } // getUUID
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    public RandomSource m_217043_() { return f_19796_; } // getRandom
    public CompoundTag getPersistentData() { if (persistentData == null) persistentData = new CompoundTag(); return persistentData; }

    // ---- names
    public Component m_7755_() { return customName != null ? customName : type.getDescription(); } // getName
    public void m_6593_(Component name) { customName = name; } // setCustomName
    public Component m_7770_() { return customName; } // getCustomName
    public void m_20340_(boolean v) { customNameVisible = v; } // setCustomNameVisible
    public void m_213846_(Component message) { } // sendSystemMessage

    // ---- sounds (recorded by the level)
    public void m_5496_(SoundEvent sound, float volume, float pitch) { // playSound
        // Always plays in the NEUTRAL source here; the game plays in the entity's own sound
        // source, so hostile mobs are heard under HOSTILE.
        if (!silent) f_19853_.m_6263_(this instanceof Player p ? p : null, m_20185_(), m_20186_(), m_20189_(), sound, SoundSource.NEUTRAL, volume, pitch);
    }

    // ---- position and box
    public double m_20185_() { return position.f_82479_; } // getX
    public double m_20186_() { return position.f_82480_; } // getY
    public double m_20189_() { return position.f_82481_; } // getZ
    public Vec3 m_20182_() { return position; } // position
    public BlockPos m_20183_() { return new BlockPos(position.f_82479_, position.f_82480_, position.f_82481_); } // blockPosition
    public void m_6034_(double x, double y, double z) { position = new Vec3(x, y, z); bb = makeBoundingBox(x, y, z); } // setPos
    public void m_6027_(double x, double y, double z) { m_7678_(x, y, z, yRot, xRot); } // moveTo
    public void m_7678_(double x, double y, double z, float yRot, float xRot) { // moveTo
        m_6034_(x, y, z);
        m_146922_(yRot); m_146926_(xRot);
        f_19859_ = this.yRot; f_19860_ = this.xRot;
    }
    public void m_6021_(double x, double y, double z) { m_7678_(x, y, z, yRot, xRot); } // teleportTo
    public AABB m_20191_() { return bb; } // getBoundingBox
    /**
     * Size comes from the type and ignores pose; in the game the box follows the pose's
     * dimensions, so a crouching player shrinks.
     */
    protected AABB makeBoundingBox(double x, double y, double z) {
        double w = m_20205_() / 2.0;
        return new AABB(x - w, y, z - w, x + w, y + m_20206_(), z + w);
    }
    public float m_20205_() { return type.getWidth(); } // getBbWidth
    public float m_20206_() { return type.getHeight(); } // getBbHeight
    public float m_20192_() { return m_20206_() * 0.85F; } // getEyeHeight
    public double m_20188_() { return position.f_82480_ + m_20192_(); } // getEyeY
    public Vec3 m_146892_() { return new Vec3(m_20185_(), m_20188_(), m_20189_()); } // getEyePosition
    public Vec3 m_20299_(float partial) { return m_146892_(); } // getEyePosition(partialTick): the stand-in draws no frames between ticks

    public float m_20270_(Entity e) { return (float) Math.sqrt(m_20280_(e)); } // distanceTo
    public double m_20280_(Entity e) { // distanceToSqr
        double a = m_20185_() - e.m_20185_(), b = m_20186_() - e.m_20186_(), c = m_20189_() - e.m_20189_();
        return a * a + b * b + c * c;
    }

    // ---- rotation
    public float m_146908_() { return yRot; } // getYRot
    public float m_146909_() { return xRot; } // getXRot
    public void m_146922_(float v) { if (Float.isFinite(v)) yRot = v; } // setYRot
    public void m_146926_(float v) { if (Float.isFinite(v)) xRot = v; } // setXRot
    public void m_5616_(float v) { } // setYHeadRot
    public void m_5618_(float v) { } // setYBodyRot
    public Vec3 m_20154_() { // getLookAngle
        double f = xRot * Math.PI / 180.0, f1 = -yRot * Math.PI / 180.0;
        return new Vec3(Math.sin(f1) * Math.cos(f), -Math.sin(f), Math.cos(f1) * Math.cos(f));
    }

    // ---- motion
    public Vec3 m_20184_() { return deltaMovement; } // getDeltaMovement
    public void m_20256_(Vec3 v) { deltaMovement = v; } // setDeltaMovement
    public void m_20334_(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); } // setDeltaMovement
    public void m_5997_(double x, double y, double z) { deltaMovement = deltaMovement.m_82520_(x, y, z); f_19812_ = true; } // push

    /** Moves by m, stopped by solid blocks axis by axis (y, x, z); updates onGround and the fall distance. */
    public void m_6478_(MoverType mover, Vec3 m) { // move
        if (f_19794_) { m_6034_(m_20185_() + m.f_82479_, m_20186_() + m.f_82480_, m_20189_() + m.f_82481_); return; }
        // The game also steps up ledges up to the entity's step height and collides with other
        // entities and the world border; none of that happens here.
        AABB b = bb;
        double dy = sweep(b, 1, m.f_82480_); b = b.move(0, dy, 0);
        double dx = sweep(b, 0, m.f_82479_); b = b.move(dx, 0, 0);
        double dz = sweep(b, 2, m.f_82481_);
        onGround = dy != m.f_82480_ && m.f_82480_ < 0;
        m_6034_(m_20185_() + dx, m_20186_() + dy, m_20189_() + dz);
        deltaMovement = new Vec3(dx != m.f_82479_ ? 0 : deltaMovement.f_82479_, dy != m.f_82480_ ? 0 : deltaMovement.f_82480_, dz != m.f_82481_ ? 0 : deltaMovement.f_82481_);
        if (onGround) {
            if (f_19789_ > 0) causeFallDamage(f_19789_, 1.0F, DamageSource.f_19315_);
            f_19789_ = 0;
        } else if (dy < 0) f_19789_ -= (float) dy;
        checkInsideBlocks();
    }

    private double sweep(AABB b, int axis, double d) {
        if (d == 0) return 0;
        AABB r = b.expandTowards(axis == 0 ? d : 0, axis == 1 ? d : 0, axis == 2 ? d : 0);
        for (int x = floor(r.minX); x <= floor(r.maxX - 1e-7); x++)
            for (int y = floor(r.minY); y <= floor(r.maxY - 1e-7); y++)
                for (int z = floor(r.minZ); z <= floor(r.maxZ - 1e-7); z++) {
                    BlockPos p = new BlockPos(x, y, z);
                    // Any non-empty collision shape blocks as a full cube here; the game collides
                    // with the real shape, so slabs and fences stop movement at their true height.
                    if (f_19853_ == null || f_19853_.m_8055_(p).m_60812_(f_19853_, p).m_83281_()) continue;
                    double lo = axis == 0 ? x : axis == 1 ? y : z, bMin = min(b, axis), bMax = max(b, axis);
                    if (d > 0 && lo >= bMax - 1e-7) d = Math.min(d, lo - bMax);
                    else if (d < 0 && lo + 1 <= bMin + 1e-7) d = Math.max(d, lo + 1 - bMin);
                }
        return d;
    }
    private static int floor(double v) { return (int) Math.floor(v); }
    private static double min(AABB b, int a) { return a == 0 ? b.minX : a == 1 ? b.minY : b.minZ; }
    private static double max(AABB b, int a) { return a == 0 ? b.maxX : a == 1 ? b.maxY : b.maxZ; }

    protected void checkInsideBlocks() {
        if (f_19853_ == null) return;
        AABB b = bb.deflate(1.0E-7);
        for (int x = floor(b.minX); x <= floor(b.maxX); x++)
            for (int y = floor(b.minY); y <= floor(b.maxY); y++)
                for (int z = floor(b.minZ); z <= floor(b.maxZ); z++) {
                    BlockState s = f_19853_.m_8055_(new BlockPos(x, y, z));
                    // Only the entity's own hook runs; the game also calls the block's
                    // entityInside, which lets cobwebs, fire and pressure plates act on the
                    // entity.
                    if (!s.m_60795_()) m_6763_(s);
                }
    }
    protected void m_6763_(BlockState state) { } // onInsideBlock
    public boolean causeFallDamage(float distance, float multiplier, DamageSource source) { return false; }

    // ---- tick
    public void m_8119_() { baseTick(); } // tick
    /**
     * The game's base tick also updates water and lava contact, burning and portal travel; here
     * only rotation history and the two counters move.
     */
    public void baseTick() {
        f_19859_ = yRot; f_19860_ = xRot;
        f_19797_++;
        if (f_19802_ > 0) f_19802_--;
    }

    // ---- life
    public boolean m_6084_() { return !m_213877_(); } // isAlive
    public boolean m_213877_() { return removalReason != null; } // isRemoved
    public void m_142687_(RemovalReason reason) { if (removalReason == null) { removalReason = reason; invalidateCaps(); } } // remove
    public void m_146870_() { m_142687_(RemovalReason.DISCARDED); } // discard

    public boolean m_6469_(DamageSource source, float amount) { // hurt
        if (!isInvulnerableTo(source)) f_19864_ = true;
        return false;
    }
    /**
     * Only the flag counts here; in the game a removed entity is always invulnerable, while void
     * damage and creative players still hurt an invulnerable one.
     */
    public boolean isInvulnerableTo(DamageSource source) { return invulnerable; }

    // ---- flags
    public boolean m_20096_() { return onGround; } // isOnGround
    public void m_6853_(boolean v) { onGround = v; } // setOnGround
    public boolean m_20068_() { return noGravity; } // isNoGravity
    public void m_20242_(boolean v) { noGravity = v; } // setNoGravity
    public void m_20225_(boolean v) { silent = v; } // setSilent
    public boolean m_20145_() { return invisible; } // isInvisible
    public void m_6842_(boolean v) { invisible = v; } // setInvisible
    public void m_146915_(boolean v) { glowing = v; } // setGlowingTag
    public boolean m_20142_() { return sprinting; } // isSprinting
    public void m_6858_(boolean v) { sprinting = v; } // setSprinting
    public boolean m_6144_() { return shiftKeyDown; } // isShiftKeyDown
    public void setShiftKeyDown(boolean v) { shiftKeyDown = v; }
    public Pose m_20089_() { return pose; } // getPose
    public void m_20124_(Pose p) { pose = p; bb = makeBoundingBox(m_20185_(), m_20186_(), m_20189_()); } // setPose
    public boolean m_5833_() { return false; } // isSpectator
    public boolean m_6087_() { return false; } // isPickable
    public boolean m_6094_() { return false; } // isPushable
    // Our own push: an entity shoves each pushable one it overlaps 0.05 away from it, so the mod's no-push overrides show.
    protected void m_7324_(Entity e) { // doPush
        double dx = e.m_20185_() - m_20185_(), dz = e.m_20189_() - m_20189_(), d = Math.sqrt(dx * dx + dz * dz);
        if (d > 0) e.m_5997_(dx / d * 0.05, 0, dz / d * 0.05);
    }
    /**
     * Always false here; the game compares scoreboard teams.
     */
    public boolean m_7307_(Entity other) { return false; } // isAlliedTo
    public boolean m_6783_(double distSqr) { return true; } // shouldRenderAtSqrDistance: the stand-in draws at any distance

    public void m_20095_() { } // clearFire: nothing burns in the stand-in
    /**
     * Any non-empty fluid in the feet block counts, lava included; the game checks for water over
     * the whole box.
     */
    public boolean isInWater() { return f_19853_ != null && !f_19853_.m_6425_(m_20183_()).m_76178_(); }
    public boolean m_20071_() { // isInWaterRainOrBubble
        return isInWater() || f_19853_ != null && f_19853_.m_46471_() && f_19853_.m_45527_(new BlockPos(m_20185_(), bb.maxY, m_20189_()));
    }

    // ---- equipment (living entities hold some)
    public Iterable<ItemStack> m_6167_() { return List.of(); } // getHandSlots
    public Iterable<ItemStack> m_6168_() { return List.of(); } // getArmorSlots
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { } // setItemSlot
    public void m_6123_(Player player) { } // playerTouch

    public ItemEntity m_19983_(ItemStack stack) { // spawnAtLocation
        if (stack.m_41619_() || f_19853_.f_46443_) return null;
        ItemEntity item = new ItemEntity(f_19853_, m_20185_(), m_20186_(), m_20189_(), stack);
        item.setPickUpDelay(10);
        f_19853_.m_7967_(item);
        return item;
    }

    // ---- saving
    public CompoundTag m_20240_(CompoundTag tag) { // saveWithoutId
        // Keys differ from the game's, which stores position, motion and rotation as Pos, Motion
        // and Rotation lists and the custom name as JSON text.
        tag.m_128347_("PosX", m_20185_()); tag.m_128347_("PosY", m_20186_()); tag.m_128347_("PosZ", m_20189_());
        tag.m_128347_("MotionX", deltaMovement.f_82479_); tag.m_128347_("MotionY", deltaMovement.f_82480_); tag.m_128347_("MotionZ", deltaMovement.f_82481_);
        tag.m_128350_("Yaw", yRot); tag.m_128350_("Pitch", xRot);
        tag.m_128350_("FallDistance", f_19789_);
        tag.m_128379_("OnGround", onGround);
        tag.m_128379_("Invulnerable", invulnerable);
        tag.m_128362_("UUID", uuid);
        if (customName != null) tag.m_128359_("CustomName", customName.getString());
        if (customNameVisible) tag.m_128379_("CustomNameVisible", true);
        if (silent) tag.m_128379_("Silent", true);
        if (noGravity) tag.m_128379_("NoGravity", true);
        if (glowing) tag.m_128379_("Glowing", true);
        if (persistentData != null) tag.m_128365_("ForgeData", persistentData.m_6426_());
        initCapabilities();
        CompoundTag caps = serializeCaps();
        if (caps != null) tag.m_128365_("ForgeCaps", caps);
        m_7380_(tag);
        return tag;
    }
    public void m_20258_(CompoundTag tag) { // load
        m_7678_(tag.m_128459_("PosX"), tag.m_128459_("PosY"), tag.m_128459_("PosZ"), tag.m_128457_("Yaw"), tag.m_128457_("Pitch"));
        m_20334_(tag.m_128459_("MotionX"), tag.m_128459_("MotionY"), tag.m_128459_("MotionZ"));
        f_19789_ = tag.m_128457_("FallDistance");
        onGround = tag.m_128471_("OnGround");
        invulnerable = tag.m_128471_("Invulnerable");
        if (tag.m_128403_("UUID")) uuid = tag.m_128342_("UUID");
        if (tag.m_128441_("CustomName")) customName = Component.m_237113_(tag.m_128461_("CustomName"));
        customNameVisible = tag.m_128471_("CustomNameVisible");
        silent = tag.m_128471_("Silent");
        noGravity = tag.m_128471_("NoGravity");
        glowing = tag.m_128471_("Glowing");
        if (tag.m_128441_("ForgeData")) persistentData = tag.m_128469_("ForgeData");
        initCapabilities();
        if (tag.m_128441_("ForgeCaps")) deserializeCaps(tag.m_128469_("ForgeCaps"));
        m_7378_(tag);
    }

    /**
     * The game has more reasons, for unloading and dimension change, which keep the entity saved
     * instead of destroying it.
     */
    public static enum RemovalReason {
        KILLED, DISCARDED;

    }
}
