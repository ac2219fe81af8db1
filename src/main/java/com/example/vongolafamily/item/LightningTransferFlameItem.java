/*
 * Consumable flame that only players with a Sky or Lightning flame type may use; it grants two
 * short vanilla effects. canConsume runs in m_7203_ and again in m_5922_ after the parent has run,
 * so the effects depend on the flame type at that second check.
 */
package com.example.vongolafamily.item;

import com.example.vongolafamily.capability.FlameCapability;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class LightningTransferFlameItem extends Item {
    public LightningTransferFlameItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        // Unlike HyperWillPillItem, this check runs whatever f_46443_ is; only the message needs
        // that flag to be false, and both cases return m_19100_.
        if (!canConsume(player)) {
            if (!level.f_46443_) {
                player.m_5661_(Component.m_237113_("Only Sky or Lightning Flame users can consume this flame."), true);
            }
            return InteractionResultHolder.m_19100_(stack);
        }

        return super.m_7203_(level, player, hand);
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity livingEntity) {
        // The parent's result is returned whether or not the effects are applied.
        ItemStack result = super.m_5922_(stack, level, livingEntity);

        // There is no f_46443_ guard here, so the effects are added by whichever side calls this.
        if (livingEntity instanceof Player player) {
            if (canConsume(player)) {
                // 5 seconds (100 ticks)
                player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 100, 2, false, true, true));
                // The second effect lasts the same 100 ticks, at the first level.
                player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 100, 0, false, true, true));
            }
        }

        return result;
    }

    /**
     * The constant comes first in each comparison, so a null type gives false instead of throwing,
     * and a missing capability also gives false. Case does not matter.
     */
    private boolean canConsume(Player player) {
        return player.getCapability(FlameCapability.FLAME_CAPABILITY)
                .map(flame -> {
                    String type = flame.getFlameType();
                    return "Sky".equalsIgnoreCase(type) || "Lightning".equalsIgnoreCase(type);
                })
                .orElse(false);
    }
}
