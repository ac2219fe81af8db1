// Stand-in for net.minecraft.world.entity.player.Player, so the mod runs outside the game.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.item.ItemTossEvent;

/**
 * A player: inventory, abilities, food, cooldowns, and the chat / action-bar lines it was sent.
 * m_8119_ posts PlayerTickEvent START, runs the living tick, ticks food and cooldowns, posts END.
 */
public abstract class Player extends LivingEntity {
    public final List<Component> chat = new ArrayList<>();
    public final List<Component> actionBar = new ArrayList<>();
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    public final InventoryMenu f_36095_; // inventoryMenu
    public AbstractContainerMenu f_36096_; // containerMenu
    private final GameProfile gameProfile;

    public Player(Level level, BlockPos pos, float yRot, GameProfile profile) {
        super(EntityType.PLAYER, level);
        this.gameProfile = profile;
        setUUID(profile.getId());
        m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, yRot, 0.0F);
        f_36095_ = new InventoryMenu(inventory, !level.f_46443_, this);
        f_36096_ = f_36095_;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22281_, 1.0).m_22268_(Attributes.f_22279_, 0.1)
                .add(Attributes.f_22283_);
    }

    public GameProfile m_36316_() { return gameProfile; } // getGameProfile
    @Override public Component m_7755_() { return Component.m_237113_(gameProfile.getName()); } // getName
    public Inventory m_150109_() { return inventory; } // getInventory
    public Abilities m_150110_() { return abilities; } // getAbilities
    public FoodData m_36324_() { return foodData; } // getFoodData
    public ItemCooldowns m_36335_() { return cooldowns; } // getCooldowns
    public boolean m_7500_() { return abilities.f_35937_; } // isCreative (the server player reads its game mode)
    @Override public boolean m_5833_() { return abilities.invulnerable && !abilities.mayBuild; } // isSpectator (the client copy's abilities)
    public void m_6885_() { } // onUpdateAbilities: the host copies abilities to the client player

    // ---- messages
    public void m_5661_(Component message, boolean toActionBar) { (toActionBar ? actionBar : chat).add(message); } // displayClientMessage
    @Override public void m_213846_(Component message) { chat.add(message); } // sendSystemMessage

    // ---- size
    @Override public float m_20206_() { return m_20089_() == Pose.CROUCHING ? 1.5F : 1.8F; }
    @Override public float m_20192_() { return m_20089_() == Pose.CROUCHING ? 1.27F : 1.62F; }

    // ---- equipment through the inventory
    @Override public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.f_35976_.get(0);
            default -> inventory.armor.get(slot.getIndex());
        };
    }
    @Override public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.f_35974_.set(inventory.selected, stack);
            case OFFHAND -> inventory.f_35976_.set(0, stack);
            default -> inventory.armor.set(slot.getIndex(), stack);
        }
    }
    @Override public Iterable<ItemStack> m_6167_() { return List.of(m_21205_(), m_21206_()); }
    @Override public Iterable<ItemStack> m_6168_() { return inventory.armor; }
    @Override public HumanoidArm m_5737_() { return HumanoidArm.RIGHT; }

    // ---- items
    public boolean m_36356_(ItemStack stack) { return inventory.m_36054_(stack); } // addItem
    /** drop: the item entity, thrown ahead from the eyes, posts ItemTossEvent, then joins the level; the dropper can't pick it up at once. */
    public ItemEntity m_36176_(ItemStack stack, boolean traceItem) {
        if (stack.m_41619_()) return null;
        ItemEntity item = new ItemEntity(f_19853_, m_20185_(), m_20188_(), m_20189_(), stack);
        item.setPickUpDelay(20);
        item.m_20256_(m_20154_().m_82490_(0.5));
        if (MinecraftForge.EVENT_BUS.post(new ItemTossEvent(item, this))) return null;
        if (!f_19853_.f_46443_) f_19853_.m_7967_(item);
        return item;
    }
    @Override public ItemStack eat(Level level, ItemStack food) { // eat
        foodData.eat(food.m_41720_(), food);
        if (abilities.f_35937_) return food;
        return super.eat(level, food);
    }
    public void causeFoodExhaustion(float exhaustion) { if (!abilities.invulnerable && !f_19853_.f_46443_) foodData.m_38703_(exhaustion); }

    /** attack: hits the target with the attack damage attribute as a player attack. */
    public void m_5706_(Entity target) {
        if (!target.m_6087_()) return;
        updateHeldWeaponDamage();
        float dmg = (float) m_21133_(Attributes.f_22281_);
        if (dmg > 0) target.m_6469_(DamageSource.m_19344_(this), dmg);
    }

    /** The main-hand sword's damage is an addition to the attack damage attribute while it is held (set each tick and hit). */
    private void updateHeldWeaponDamage() {
        AttributeInstance attack = m_21051_(Attributes.f_22281_);
        attack.m_22120_(HELD_WEAPON_DAMAGE);
        if (m_21205_().m_41720_() instanceof SwordItem sword)
            attack.m_22118_(new AttributeModifier(HELD_WEAPON_DAMAGE, "Held weapon", sword.getDamage(), AttributeModifier.Operation.ADDITION));
    }
    private static final UUID HELD_WEAPON_DAMAGE = UUID.fromString("5d3c6a1e-0b7f-4e2a-9c41-8f2e7b6d1a03");

    // ---- damage and movement
    @Override public boolean isInvulnerableTo(DamageSource src) { return super.isInvulnerableTo(src) || abilities.invulnerable; }
    @Override public boolean causeFallDamage(float distance, float multiplier, DamageSource src) {
        return !abilities.f_35936_ && super.causeFallDamage(distance, multiplier, src);
    }
    @Override public void m_6135_() { // jumpFromGround
        super.m_6135_();
        causeFoodExhaustion(0.05F); // our own figure: a jump tires a little (the Phantom's faster metabolism reads it)
    }
    @Override public void travel(Vec3 input) {
        if (!abilities.f_35935_) { super.travel(input); return; }
        // Our own rule: a flying player doesn't fall; it moves by its motion, which keeps the air figure (0.9) a tick.
        m_6478_(MoverType.SELF, m_20184_());
        m_20256_(m_20184_().m_82490_(0.9));
        f_19789_ = 0;
    }
    @Override public void aiStep() { // then touches the entities around (pickups)
        super.aiStep();
        if (m_21224_() || m_5833_() || f_19853_.f_46443_) return;
        for (Entity e : f_19853_.m_6249_(this, m_20191_().m_82377_(1.0, 0.5, 1.0), e -> !e.m_213877_())) e.m_6123_(this);
    }

    @Override
    public void m_8119_() { // tick
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        f_19794_ = m_5833_();
        super.m_8119_();
        updateHeldWeaponDamage();
        cooldowns.tick();
        Pose p = abilities.f_35935_ || !m_6144_() ? Pose.STANDING : Pose.CROUCHING;
        if (!m_21224_() && m_20089_() != p) m_20124_(p);
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }
}
