// Stand-in for net.minecraft.world.entity.item.ItemEntity, so the mod runs outside the game.
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;

/** A dropped stack: falls, and is picked up by players touching it. */
public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.f_41583_;
    private int pickupDelay;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }
    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(level, x, y, z, stack, 0, 0, 0);
    }
    public ItemEntity(Level level, double x, double y, double z, ItemStack stack, double dx, double dy, double dz) {
        this(EntityType.ITEM, level);
        m_6034_(x, y, z);
        m_20334_(dx, dy, dz);
        item = stack;
    }

    public ItemStack m_32055_() { return item; } // getItem
    public void setPickUpDelay(int ticks) { pickupDelay = ticks; }

    @Override
    public void m_8119_() { // tick
        if (item.m_41619_()) { m_146870_(); return; }
        super.m_8119_();
        if (pickupDelay > 0) pickupDelay--;
        // Our own rule: a dropped stack falls and rests where it lands, on top of a block its feet are inside.
        BlockPos feet = m_20183_();
        if (!f_19853_.m_8055_(feet).m_60812_(f_19853_, feet).m_83281_()) m_6034_(m_20185_(), feet.m_123342_() + 1, m_20189_());
        if (!m_20068_()) m_20256_(m_20184_().m_82520_(0, -0.1, 0));
        m_6478_(MoverType.SELF, m_20184_());
        if (m_20096_()) m_20256_(Vec3.f_82478_);
    }

    /** playerTouch: EntityItemPickupEvent (cancel keeps it, ALLOW forces it), then into the inventory. */
    @Override
    public void m_6123_(Player player) {
        if (f_19853_.f_46443_ || pickupDelay > 0) return;
        EntityItemPickupEvent ev = new EntityItemPickupEvent(player, this);
        if (MinecraftForge.EVENT_BUS.post(ev)) return;
        if (m_213877_() || item.m_41619_()) return;
        if ((ev.getResult() == Event.Result.ALLOW || player.m_150109_().m_36054_(item)) && item.m_41619_()) m_146870_();
    }

    @Override public boolean m_6087_() { return false; }
}
