/*
 * Defines a charge-and-release item: using it starts the charge. On release, a ServerPlayer on the
 * server who held it for at least 40 ticks gets Thunder Horns stamped with an expiry game tick ten
 * minutes ahead. The horns go into an empty head slot, else into the inventory, else to m_36176_.
 * The bazooka stack then shrinks by one and a sound plays at the player.
 */
package com.example.vongolafamily.item.custom;

import com.example.vongolafamily.item.ModItems;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

public class TenYearBazookaItem extends Item {
    private static final int CHARGE_TICKS = 40; // 2.0s
    /**
     * 10 * 20 * 60 = 12000 ticks at 20 ticks per second.
     */
    private static final int HORNS_LIFETIME_TICKS = 10 * 20 * 60; // 10 minutes
    /**
     * Tag key that holds the absolute game tick at which these horns expire.
     */
    public static final String HORNS_EXPIRE_TICK = "vongolafamily_horns_expire_tick";

    public TenYearBazookaItem(Item.Properties props) {
        super(props);
    }

    @Override public UseAnim m_6164_(ItemStack stack) { return UseAnim.BOW; }
    /**
     * 72000 is the use duration; on release, charge time is measured against it.
     */
    @Override public int m_8105_(ItemStack stack) { return 72000; }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        player.m_6672_(hand); // start charging
        return InteractionResultHolder.m_19096_(stack);
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        if (level.f_46443_) return;
        if (!(entity instanceof ServerPlayer sp)) return;

        // Held ticks are the duration minus the ticks left: released with 71950 left gives 50
        // ticks and fires, while 71970 left gives 30 and does nothing.
        int usedTicks = this.m_8105_(stack) - timeLeft;
        if (usedTicks < CHARGE_TICKS) return;

        long now = sp.f_19853_.m_46467_(); // current game tick
        // Stored as an absolute tick: at game time 5000 the horns expire at 17000.
        long expireAt = now + HORNS_LIFETIME_TICKS;

        // Create the horns with their expiry tick
        ItemStack horns = new ItemStack(ModItems.THUNDER_HORNS.get());
        CompoundTag tag = horns.m_41784_();
        tag.m_128356_(HORNS_EXPIRE_TICK, expireAt);

        // Try to equip into HEAD slot first; otherwise place in inventory
        ItemStack head = sp.m_6844_(EquipmentSlot.HEAD);
        if (head.m_41619_()) {
            sp.m_8061_(EquipmentSlot.HEAD, horns);
        } else {
            // If m_36054_ reports failure, the stack goes to m_36176_ instead.
            if (!sp.m_150109_().m_36054_(horns)) {
                sp.m_36176_(horns, false);
            }
        }

        // consume the bazooka
        stack.m_41774_(1);

        // feedback
        sp.f_19853_.m_5594_(null, sp.m_20183_(), SoundEvents.f_11928_, SoundSource.PLAYERS, 1.2F, 1.0F);
    }
}
