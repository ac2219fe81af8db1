/*
 * Consumable pill using the EAT animation that, in m_5922_, gives a server-side player the
 * DYING_WILL_MODE effect and a chat message. m_7203_ only calls m_6672_ on the hand and returns
 * the held stack through m_19096_, so every effect and stack change is left to m_5922_.
 */
package com.example.vongolafamily.item;

import com.example.vongolafamily.effect.ModEffects;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

public class DeathperationPillItem extends Item {
    public DeathperationPillItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.EAT;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        return 32;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        // When the level's f_46443_ flag is set or the entity is not a ServerPlayer, nothing
        // happens and the stack comes back unchanged.
        if (!level.f_46443_ && entity instanceof ServerPlayer player) {
            int durationTicks = 6000;
            // 6000 ticks is five minutes at the 20 ticks per second the sibling pills assume;
            // amplifier 0 is the first level, with no ambient flag and no particles, but with an
            // icon.
            player.m_7292_(new MobEffectInstance(ModEffects.DYING_WILL_MODE.get(), durationTicks, 0, false, false, true));
            player.m_213846_(Component.m_237113_("You are consumed by Dying Will Mode!"));

            // One pill is removed only when the f_35937_ flag of m_150110_() is false.
            if (!player.m_150110_().f_35937_) {
                stack.m_41774_(1);
            }
        }

        return stack;
    }
}
