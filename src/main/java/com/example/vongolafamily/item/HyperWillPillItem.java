/*
 * Pill that gives HYPER_WILL_MODE only to players whose flame type is set, for a time that grows
 * with a level kept in the player's persistent data. m_7203_ turns away players with no flame and
 * otherwise defers to Item. m_5922_ also defers to Item first, then adds the effect, and returns
 * whatever the parent produced. ModItems gives this item food properties.
 */
package com.example.vongolafamily.item;

import com.example.vongolafamily.capability.FlameCapability;
import com.example.vongolafamily.effect.ModEffects;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class HyperWillPillItem extends Item {
    public HyperWillPillItem(Properties props) {
        super(props);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        // The flame check runs only when f_46443_ is false, so when the flag is set the parent
        // handling always runs.
        if (!level.f_46443_) {
            // A missing capability becomes "None", which the rejection below catches.
            String flameType = player.getCapability(FlameCapability.FLAME_CAPABILITY)
                    .map(flame -> flame.getFlameType())
                    .orElse("None");

            // Null, blank after trimming, or "None" in any case is rejected: the message goes
            // through m_5661_ with true, and the stack is returned through m_19100_ instead of the
            // parent's result.
            if (flameType == null || flameType.trim().isEmpty() || flameType.equalsIgnoreCase("None")) {
                player.m_5661_(Component.m_237113_("You must have an assigned flame to use this!"), true);
                return InteractionResultHolder.m_19100_(stack);
            }
        }

        return super.m_7203_(level, player, hand);
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        // The parent runs first, and its result, not the original stack, is what gets returned.
        ItemStack result = super.m_5922_(stack, level, entity);

        if (!level.f_46443_ && entity instanceof Player player) {
            // The level is the int stored under "vongolafamily_hyper_level" in the player's
            // persistent data.
            int hwLevel = player.getPersistentData().m_128451_("vongolafamily_hyper_level");
            int baseTicks = 7 * 60 * 20; // 7 minutes
            int bonusTicks = hwLevel * 200; // 10 seconds per level

            // For example, level 3 gives 8400 + 600 = 9000 ticks, seven and a half minutes, and
            // level 0 gives just the 8400 base.
            int totalTicks = baseTicks + bonusTicks;
            // Amplifier 0, ambient true, no particles, icon shown.
            player.m_7292_(new MobEffectInstance(ModEffects.HYPER_WILL_MODE.get(), totalTicks, 0, true, false, true));
        }

        return result;
    }
}
