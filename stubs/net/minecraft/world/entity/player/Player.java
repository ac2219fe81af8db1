// Stand-in for net.minecraft.world.entity.player.Player, so the mod runs outside the game.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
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
    protected FoodData f_36097_ = new FoodData(); // foodData
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    public final InventoryMenu f_36095_; // inventoryMenu
    public AbstractContainerMenu f_36096_; // containerMenu
    private final GameProfile gameProfile;

    public Player(Level level, BlockPos pos, float yRot, GameProfile profile) {
        super(EntityType.f_20532_, level);
        this.gameProfile = profile;
        m_20084_(profile.getId() != null ? profile.getId()
                : UUID.nameUUIDFromBytes(("OfflinePlayer:" + profile.getName()).getBytes(StandardCharsets.UTF_8)));
        m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, yRot, 0.0F);
        f_36095_ = new InventoryMenu(inventory, !level.f_46443_, this);
        f_36096_ = f_36095_;
    }

    public static AttributeSupplier.Builder m_36340_() { // createAttributes
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22281_, 1.0).m_22268_(Attributes.f_22279_, 0.1)
                .m_22266_(Attributes.f_22283_).m_22266_(Attributes.f_22286_);
    }

    public GameProfile m_36316_() { return gameProfile; } // getGameProfile
    @Override public Component m_7755_() { return Component.m_237113_(gameProfile.getName()); } // getName
    @Override public String m_6302_() { return gameProfile.getName(); } // getScoreboardName
    public Inventory m_150109_() { return inventory; } // getInventory
    public Abilities m_150110_() { return abilities; } // getAbilities
    public FoodData m_36324_() { return f_36097_; } // getFoodData
    public ItemCooldowns m_36335_() { return cooldowns; } // getCooldowns
    public boolean m_7500_() { return abilities.f_35937_; } // isCreative (the server player reads its game mode)
    @Override public boolean m_5833_() { return abilities.f_35934_ && !abilities.f_35938_; } // isSpectator
    public void m_6885_() { } // onUpdateAbilities: the host copies abilities to the client player
    @Override public SoundSource m_5720_() { return SoundSource.PLAYERS; } // getSoundSource
    public boolean m_36325_() { return m_21223_() > 0 && m_21223_() < m_21233_(); } // isHurt

    // ---- messages
    public void m_5661_(Component message, boolean toActionBar) { (toActionBar ? actionBar : chat).add(message); } // displayClientMessage
    @Override public void m_213846_(Component message) { chat.add(message); } // sendSystemMessage

    // ---- size
    @Override public float m_20206_() { return m_20089_() == Pose.CROUCHING ? 1.5F : m_20089_() == Pose.SWIMMING || m_20089_() == Pose.FALL_FLYING ? 0.6F : 1.8F; }
    @Override public float m_20192_() { return m_20089_() == Pose.CROUCHING ? 1.27F : m_20089_() == Pose.SWIMMING || m_20089_() == Pose.FALL_FLYING ? 0.4F : 1.62F; }

    // ---- equipment through the inventory
    @Override public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.m_36056_();
            case OFFHAND -> inventory.f_35976_.get(0);
            default -> inventory.f_35975_.get(slot.m_20749_());
        };
    }
    @Override public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.f_35974_.set(inventory.f_35977_, stack);
            case OFFHAND -> inventory.f_35976_.set(0, stack);
            default -> inventory.f_35975_.set(slot.m_20749_(), stack);
        }
    }
    @Override public Iterable<ItemStack> m_6167_() { return List.of(m_21205_(), m_21206_()); }
    @Override public Iterable<ItemStack> m_6168_() { return inventory.f_35975_; }
    @Override public HumanoidArm m_5737_() { return HumanoidArm.RIGHT; }

    // ---- items
    public boolean m_36356_(ItemStack stack) { return inventory.m_36054_(stack); } // addItem
    /** drop: builds the item entity in front of the player, posts ItemTossEvent, then adds it to the level. */
    public ItemEntity m_36176_(ItemStack stack, boolean traceItem) {
        if (stack.m_41619_()) return null;
        ItemEntity item = m_7197_(stack, false, traceItem);
        if (item == null || MinecraftForge.EVENT_BUS.post(new ItemTossEvent(item, this))) return null;
        if (!f_19853_.f_46443_) f_19853_.m_7967_(item);
        return item;
    }
    public ItemEntity m_7197_(ItemStack stack, boolean throwRandomly, boolean traceItem) { // drop
        ItemEntity item = new ItemEntity(f_19853_, m_20185_(), m_20188_() - 0.3, m_20189_(), stack);
        item.m_32010_(40);
        if (traceItem) item.m_32052_(m_20148_());
        Vec3 look = m_20154_();
        item.m_20334_(look.f_82479_ * 0.3, look.f_82480_ * 0.3 + 0.1, look.f_82481_ * 0.3);
        return item;
    }
    public boolean m_36391_(boolean canAlwaysEat) { return abilities.f_35934_ || canAlwaysEat || f_36097_.m_38721_(); } // canEat
    @Override public ItemStack m_5584_(Level level, ItemStack food) { // eat
        f_36097_.m_38712_(food.m_41720_(), food);
        if (abilities.f_35937_) return food;
        return super.m_5584_(level, food);
    }
    public void m_36399_(float exhaustion) { if (!abilities.f_35934_ && !f_19853_.f_46443_) f_36097_.m_38703_(exhaustion); } // causeFoodExhaustion

    /** attack: hits the target with the attack damage attribute as a player attack (sprinting adds knockback). */
    public void m_5706_(Entity target) {
        if (!target.m_6087_()) return;
        float dmg = (float) m_21133_(Attributes.f_22281_);
        // The main-hand sword's attack damage modifier.
        if (m_21205_().m_41720_() instanceof net.minecraft.world.item.SwordItem sword) dmg += sword.m_43299_();
        if (dmg <= 0 || !target.m_6469_(DamageSource.m_19344_(this), dmg)) return;
        double r = m_146908_() * Math.PI / 180.0;
        if (m_20142_() && target instanceof LivingEntity le) le.m_147240_(0.5, Math.sin(r), -Math.cos(r));
        m_21335_(target);
        m_36399_(0.1F);
    }

    // ---- damage and movement
    @Override public boolean m_6673_(DamageSource src) { return super.m_6673_(src) || abilities.f_35934_ && !src.m_19378_(); } // isInvulnerableTo
    @Override protected void m_6475_(DamageSource src, float amount) { // actuallyHurt
        super.m_6475_(src, amount);
        m_36399_(src.m_19377_());
    }
    @Override public boolean m_142535_(float distance, float multiplier, DamageSource src) { // causeFallDamage
        return !abilities.f_35936_ && super.m_142535_(distance, multiplier, src);
    }
    @Override public void m_6135_() { // jumpFromGround
        super.m_6135_();
        m_36399_(m_20142_() ? 0.2F : 0.05F);
    }
    @Override public void m_7023_(Vec3 input) { // travel
        if (!abilities.f_35935_) { super.m_7023_(input); return; }
        m_6478_(MoverType.SELF, m_20184_());
        Vec3 v = m_20184_();
        m_20334_(v.f_82479_ * 0.91, v.f_82480_ * 0.6, v.f_82481_ * 0.91);
        f_19789_ = 0;
    }
    @Override public void m_8107_() { // aiStep: then touches the entities around (pickups)
        super.m_8107_();
        if (m_21224_() || m_5833_() || f_19853_.f_46443_) return;
        for (Entity e : f_19853_.m_6249_(this, m_20191_().m_82377_(1.0, 0.5, 1.0), e -> !e.m_213877_())) e.m_6123_(this);
    }

    @Override
    public void m_8119_() { // tick
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        f_19794_ = m_5833_();
        super.m_8119_();
        if (!f_19853_.f_46443_) f_36097_.m_38710_(this);
        cooldowns.tick();
        Pose p = abilities.f_35935_ || !m_6144_() ? Pose.STANDING : Pose.CROUCHING;
        if (!m_21224_() && m_20089_() != p) m_20124_(p);
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }
}
