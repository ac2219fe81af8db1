// Stand-in for net.minecraft.world.entity.item.ItemEntity, so the mod runs outside the game.
package net.minecraft.world.entity.item;

import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;

/** A dropped stack: falls, despawns after 6000 ticks, and is picked up by players touching it. */
public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.f_41583_;
    private int age, pickupDelay;
    private UUID thrower, owner;
    public int lifespan = 6000;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }
    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(level, x, y, z, stack, level.f_46441_.m_188500_() * 0.2 - 0.1, 0.2, level.f_46441_.m_188500_() * 0.2 - 0.1);
    }
    public ItemEntity(Level level, double x, double y, double z, ItemStack stack, double dx, double dy, double dz) {
        this(EntityType.f_20461_, level);
        m_6034_(x, y, z);
        m_20334_(dx, dy, dz);
        m_32045_(stack);
    }

    public ItemStack m_32055_() { return item; } // getItem
    public void m_32045_(ItemStack stack) { item = stack; } // setItem
    public void m_32010_(int ticks) { pickupDelay = ticks; } // setPickUpDelay
    public void m_32052_(UUID id) { thrower = id; } // setThrower

    @Override
    public void m_8119_() { // tick
        if (item.m_41619_()) { m_146870_(); return; }
        super.m_8119_();
        if (pickupDelay > 0 && pickupDelay != 32767) pickupDelay--;
        if (!m_20068_()) m_20256_(m_20184_().m_82520_(0, -0.04, 0));
        m_6478_(MoverType.SELF, m_20184_());
        double f = m_20096_() ? 0.6 * 0.98 : 0.98;
        m_20256_(m_20184_().m_82542_(f, 0.98, f));
        if (m_20096_() && m_20184_().f_82480_ < 0) m_20256_(m_20184_().m_82542_(1, -0.5, 1));
        if (!f_19853_.f_46443_ && ++age >= lifespan) m_146870_();
    }

    /** playerTouch: EntityItemPickupEvent (cancel keeps it, ALLOW forces it), then into the inventory. */
    @Override
    public void m_6123_(Player player) {
        if (f_19853_.f_46443_ || pickupDelay > 0) return;
        EntityItemPickupEvent ev = new EntityItemPickupEvent(player, this);
        if (MinecraftForge.EVENT_BUS.post(ev)) return;
        if (m_213877_() || item.m_41619_()) return;
        if (owner != null && !owner.equals(player.m_20148_()) && lifespan - age > 200) return;
        int count = item.m_41613_();
        if (ev.getResult() == Event.Result.ALLOW || player.m_150109_().m_36054_(item)) {
            if (item.m_41619_()) { m_146870_(); item.setCount(count); }
        }
    }

    @Override public boolean m_6087_() { return false; }
    @Override protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("Age", age); tag.m_128405_("PickupDelay", pickupDelay);
        if (thrower != null) tag.m_128362_("Thrower", thrower);
        if (owner != null) tag.m_128362_("Owner", owner);
        if (!item.m_41619_()) tag.m_128365_("Item", item.m_41739_(new CompoundTag()));
    }
    @Override protected void m_7378_(CompoundTag tag) {
        age = tag.m_128451_("Age"); pickupDelay = tag.m_128451_("PickupDelay");
        if (tag.m_128403_("Thrower")) thrower = tag.m_128342_("Thrower");
        if (tag.m_128403_("Owner")) owner = tag.m_128342_("Owner");
        item = ItemStack.m_41712_(tag.m_128469_("Item"));
        if (item.m_41619_()) m_146870_();
    }
}
