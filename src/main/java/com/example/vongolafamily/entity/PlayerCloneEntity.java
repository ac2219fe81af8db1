package com.example.vongolafamily.entity;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

/**
 * PlayerCloneEntity - Entidad clon del jugador
 *
 * CARACTERISTICAS:
 * - Copia equipamiento del jugador
 * - Tiene nombre visible del jugador
 * - Duración limitada (100 ticks por defecto)
 * - NO inflige daño a entidades (solo se mueve y existe)
 * - Pose standing obligatoria (nunca se inclina)
 * - Movimiento aleatorio infinito mientras existe
 * - EntityDataAccessor para ownerName y ownerUUID
 * - Inmune al daño y no se puede empujar
 */
public class PlayerCloneEntity extends LivingEntity {

    // EntityDataAccessor para sincronización cliente-servidor
    private static final EntityDataAccessor<String> OWNER_NAME = SynchedEntityData.m_135353_(PlayerCloneEntity.class, EntityDataSerializers.f_135030_);
    /**
     * The owner UUID is wrapped in an Optional so "no owner" can be synced as empty. getOwnerUUID
     * turns empty back into null.
     */
    private static final EntityDataAccessor<Optional<java.util.UUID>> OWNER_UUID = SynchedEntityData.m_135353_(PlayerCloneEntity.class, EntityDataSerializers.f_135041_);

    // Configuración del clon
    private int lifeTicks = 0;
    /**
     * 100 ticks at 20 ticks per second is 5 seconds.
     */
    private int maxLifeTicks = 100; // 5 segundos
    /**
     * Ticks left before a new random heading is picked.
     */
    private int moveChangeCooldown = 0;
    /**
     * moveX and moveZ hold the current horizontal speed per tick and are reapplied every server
     * tick until the next heading change.
     */
    private double moveX = 0.0;
    private double moveZ = 0.0;

    // Equipment storage (6 slots)
    // [0] = MainHand, [1] = OffHand, [2] = Feet, [3] = Legs, [4] = Chest, [5] = Head
    private final ItemStack[] equipment = new ItemStack[]{
            ItemStack.f_41583_,
            ItemStack.f_41583_,
            ItemStack.f_41583_,
            ItemStack.f_41583_,
            ItemStack.f_41583_,
            ItemStack.f_41583_
    };

    public PlayerCloneEntity(EntityType<? extends PlayerCloneEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = false; // Colisiona con bloques
        this.m_20242_(false); // Con gravedad
        this.m_20225_(true); // Silencioso
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Sincronización cliente-servidor con EntityDataAccessor
        this.f_19804_.m_135372_(OWNER_NAME, "");
        // An empty name and an empty UUID mean "no owner". The display name then falls back to the
        // default name.
        this.f_19804_.m_135372_(OWNER_UUID, Optional.empty());
    }

    /**
     * Configura el clon con el UUID y el nombre del jugador.
     */
    public void setOwnerProfile(UUID uuid, String name) {
        // A null uuid is stored as empty and a null name as "", so getOwnerName never returns
        // null.
        this.f_19804_.m_135381_(OWNER_UUID, Optional.ofNullable(uuid));
        this.f_19804_.m_135381_(OWNER_NAME, name == null ? "" : name);
    }

    /**
     * Copia el UUID y el nombre del jugador desde el servidor.
     */
    public void setOwner(ServerPlayer player) {
        // A null player leaves the current owner unchanged.
        if (player == null) return;
        
        setOwnerProfile(player.m_20148_(), player.m_36316_().getName());
    }

    /**
     * Copia el equipamiento desde otra entidad viva.
     */
    public void copyEquipmentFrom(LivingEntity source) {
        if (source == null) return;
        // setItemSlot stores copies, so later changes to the source's items do not reach the
        // clone.
        this.m_8061_(EquipmentSlot.MAINHAND, source.m_6844_(EquipmentSlot.MAINHAND));
        this.m_8061_(EquipmentSlot.OFFHAND, source.m_6844_(EquipmentSlot.OFFHAND));
        this.m_8061_(EquipmentSlot.HEAD, source.m_6844_(EquipmentSlot.HEAD));
        this.m_8061_(EquipmentSlot.CHEST, source.m_6844_(EquipmentSlot.CHEST));
        this.m_8061_(EquipmentSlot.LEGS, source.m_6844_(EquipmentSlot.LEGS));
        this.m_8061_(EquipmentSlot.FEET, source.m_6844_(EquipmentSlot.FEET));
    }

    public java.util.UUID getOwnerUUID() {
        return this.f_19804_.m_135370_(OWNER_UUID).orElse(null);
    }

    public String getOwnerName() {
        return this.f_19804_.m_135370_(OWNER_NAME);
    }
    
    public void setMaxLifeTicks(int ticks) {
        // The minimum is 1 tick. At 1, the clone is discarded on its first server tick because
        // lifeTicks is incremented before the check.
        this.maxLifeTicks = Math.max(1, ticks);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // POSE FORZADA: Si cambió, forzar de nuevo STANDING
        if (this.m_20089_() != Pose.STANDING) {
            // Reset on every tick on both sides, so the clone stays standing even if something
            // else changes its pose.
            this.m_20124_(Pose.STANDING);
        }

        // Lifetime and movement run only on the server. Clients get the result through normal
        // entity sync.
        if (!f_19853_.f_46443_) {
            // Example: with maxLifeTicks 100, lifeTicks reaches 100 on the 100th server tick and
            // the clone is discarded there.
            lifeTicks++;
            
            // EXPIRACIÓN: La entidad se elimina cuando llega al máximo de vida
            if (lifeTicks >= maxLifeTicks) {
                // Solo discard(), sin partículas ni efectos
                this.m_146870_();
                // Return so a discarded clone does not move again.
                return;
            }

            // MOVIMIENTO ALEATORIO INFINITO mientras exista
            updateRandomMovement();
        }
    }

    /**
     * Actualiza el movimiento aleatorio del clon.
     * Se mueve en direcciones aleatorias sin parar.
     */
    private void updateRandomMovement() {
        if (moveChangeCooldown > 0) moveChangeCooldown--;

        if (moveChangeCooldown <= 0) {
            // The angle is in [0, 2π), speed is in [0.18, 0.28) blocks per tick, and the next
            // change comes in 10 to 25 ticks.
            double angle = this.f_19796_.m_188500_() * Math.PI * 2.0D;
            double speed = 0.18 + (this.f_19796_.m_188500_() * 0.10);
            moveX = Math.cos(angle) * speed;
            moveZ = Math.sin(angle) * speed;
            moveChangeCooldown = 10 + this.f_19796_.m_188503_(16);

            // atan2(z, x) in degrees minus 90 gives the game's yaw, where 0 faces +Z. Example:
            // moveX 0, moveZ 0.2 gives 90 - 90 = yaw 0. Body and head are set too, so the whole
            // model faces the walking direction.
            float yaw = (float) (Mth.m_14136_(moveZ, moveX) * (180.0F / Math.PI)) - 90.0F;
            this.m_146922_(yaw);
            this.m_5616_(yaw);
            this.m_5618_(yaw);
        }

        Vec3 motion = this.m_20184_();
        // Only horizontal speed is overwritten. Vertical speed is kept, so gravity still applies.
        this.m_20334_(moveX, motion.f_82480_, moveZ);
        this.m_6478_(MoverType.SELF, this.m_20184_());
        // After the move, stored horizontal speed is scaled by 0.82 and vertical speed is zeroed.
        // The m_20334_ call above overwrites x and z again next tick.
        this.m_20256_(this.m_20184_().m_82542_(0.82, 0.0, 0.82));
    }

    /**
     * INVULNERABILIDAD TOTAL: El clon no puede recibir daño.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // INMUNE AL DAÑO
        return false;
    }

    /**
     * El clon no puede ser empujado.
     */
    @Override
    public boolean m_6094_() {
        // Not pushable, so the clone is not shoved by collisions.
        return false;
    }

    /**
     * Left empty so the clone pushes nothing.
     */
    @Override
    protected void m_7324_(Entity entity) {
        // No empuja a otras entidades
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    /**
     * Ranuras de armadura: pies, piernas, pecho y cabeza.
     */
    @Override
    public Iterable<ItemStack> m_6168_() {
        // Indexes 2 to 5 follow the array layout (feet, legs, chest, head).
        return List.of(equipment[2], equipment[3], equipment[4], equipment[5]);
    }

    /**
     * Ranuras de mano: principal y secundaria.
     */
    @Override
    public Iterable<ItemStack> m_6167_() {
        return List.of(equipment[0], equipment[1]);
    }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        // These index mappings must match setItemSlot, save and load. Any other slot reads as
        // empty.
        return switch (slot) {
            case MAINHAND -> equipment[0];
            case OFFHAND -> equipment[1];
            case FEET -> equipment[2];
            case LEGS -> equipment[3];
            case CHEST -> equipment[4];
            case HEAD -> equipment[5];
            default -> ItemStack.f_41583_;
        };
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        // A null stack becomes empty. Other stacks are copied, so the clone never shares a stack
        // object with the caller. Slots not listed are ignored.
        ItemStack safe = stack == null ? ItemStack.f_41583_ : stack.m_41777_();
        switch (slot) {
            case MAINHAND -> equipment[0] = safe;
            case OFFHAND -> equipment[1] = safe;
            case FEET -> equipment[2] = safe;
            case LEGS -> equipment[3] = safe;
            case CHEST -> equipment[4] = safe;
            case HEAD -> equipment[5] = safe;
        }
    }

    @Override
    public HumanoidArm m_5737_() {
        // Always right-handed, whatever the owner uses.
        return HumanoidArm.RIGHT;
    }

    /**
     * Nombre visible del jugador clonado.
     * Lee desde EntityDataAccessor para sincronización cliente-servidor.
     */
    @Override
    public Component m_7755_() {
        String n = getOwnerName();
        // An empty owner name falls back to the entity's default name.
        return (n != null && !n.isEmpty()) ? Component.m_237113_(n) : super.m_7755_();
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        
        // Guardar ownerUUID
        UUID ownerUUID = getOwnerUUID();
        if (ownerUUID != null) {
            // Written only when an owner is set. Load checks for the key before reading it.
            tag.m_128362_("OwnerUUID", ownerUUID);
        }
        
        // The name is always written, possibly as "".
        tag.m_128359_("OwnerName", getOwnerName());
        tag.m_128405_("MaxLife", this.maxLifeTicks);
        tag.m_128405_("Life", this.lifeTicks);
        // The cooldown and heading are saved so a reloaded clone resumes the same walk.
        tag.m_128405_("MoveCD", this.moveChangeCooldown);
        tag.m_128347_("MoveX", this.moveX);
        tag.m_128347_("MoveZ", this.moveZ);

        // Save equipment
        CompoundTag eqTag = new CompoundTag();
        // Empty stacks are written too. Load reads all six keys.
        eqTag.m_128365_("MainHand", equipment[0].m_41739_(new CompoundTag()));
        eqTag.m_128365_("OffHand", equipment[1].m_41739_(new CompoundTag()));
        eqTag.m_128365_("Feet", equipment[2].m_41739_(new CompoundTag()));
        eqTag.m_128365_("Legs", equipment[3].m_41739_(new CompoundTag()));
        eqTag.m_128365_("Chest", equipment[4].m_41739_(new CompoundTag()));
        eqTag.m_128365_("Head", equipment[5].m_41739_(new CompoundTag()));
        tag.m_128365_("CloneEquipment", eqTag);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        
        // Cargar ownerUUID
        if (tag.m_128403_("OwnerUUID")) {
            // With no stored UUID, the synced value is left as it was.
            this.f_19804_.m_135381_(OWNER_UUID, Optional.of(tag.m_128342_("OwnerUUID")));
        }
        
        if (tag.m_128441_("OwnerName")) {
            this.f_19804_.m_135381_(OWNER_NAME, tag.m_128461_("OwnerName"));
        }
        // Each key is optional, and a missing key keeps its current value. MaxLife is used as
        // stored, without the minimum of 1 that setMaxLifeTicks applies.
        if (tag.m_128441_("MaxLife")) this.maxLifeTicks = tag.m_128451_("MaxLife");
        if (tag.m_128441_("Life")) this.lifeTicks = tag.m_128451_("Life");
        if (tag.m_128441_("MoveCD")) this.moveChangeCooldown = tag.m_128451_("MoveCD");
        if (tag.m_128441_("MoveX")) this.moveX = tag.m_128459_("MoveX");
        if (tag.m_128441_("MoveZ")) this.moveZ = tag.m_128459_("MoveZ");

        // Load equipment
        if (tag.m_128441_("CloneEquipment")) {
            CompoundTag eqTag = tag.m_128469_("CloneEquipment");
            // A missing slot key reads as an empty compound, which yields an empty stack.
            equipment[0] = ItemStack.m_41712_(eqTag.m_128469_("MainHand"));
            equipment[1] = ItemStack.m_41712_(eqTag.m_128469_("OffHand"));
            equipment[2] = ItemStack.m_41712_(eqTag.m_128469_("Feet"));
            equipment[3] = ItemStack.m_41712_(eqTag.m_128469_("Legs"));
            equipment[4] = ItemStack.m_41712_(eqTag.m_128469_("Chest"));
            equipment[5] = ItemStack.m_41712_(eqTag.m_128469_("Head"));
        }
    }

    @Override
    public Packet<?> m_5654_() {
        // Uses Forge's spawning packet so clients can create this mod's entity type.
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
