/*
 * Removes Thunder Horns whose expiry tick has been reached, checking the head slot and every
 * inventory slot on each server tick. The expiry comes from the stack's
 * vongolafamily_horns_expire_tick tag, and a value of zero or less means the horns never expire.
 * If anything was removed that tick, one sound, one particle burst and one message play, however
 * many stacks went.
 */
package com.example.vongolafamily.events;

import com.example.vongolafamily.item.ModItems;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "vongolafamily", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ThunderHornsExpireTick {

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;

        long now = player.f_19853_.m_46467_();
        boolean brokeHorns = false;

        // armor slot
        ItemStack head = player.m_6844_(EquipmentSlot.HEAD);
        if (isExpiredHorns(head, now)) {
            player.m_8061_(EquipmentSlot.HEAD, ItemStack.f_41583_);
            brokeHorns = true;
        }

        // inventory scan
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (isExpiredHorns(stack, now)) {
                player.m_150109_().m_6836_(i, ItemStack.f_41583_);
                brokeHorns = true;
            }
        }

        // The effects run once per tick even when several stacks expired together.
        if (brokeHorns && player.f_19853_ instanceof ServerLevel level) {
            // sound + particles
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_11983_, SoundSource.PLAYERS, 1.6f, 1.0f);

            // Sixteen particles burst 1.8 above the player's y.
            level.m_8767_(
                    ParticleTypes.f_123754_,
                    player.m_20185_(),
                    player.m_20186_() + 1.8,
                    player.m_20189_(),
                    16,
                    0.25,
                    0.25,
                    0.25,
                    0.05
            );

            // expiry message
            player.m_5661_(
                    Component.m_237113_("Your Thunder Horns have been sent back to 10 years from now"),
                    true
            );
        }
    }

    private static boolean isExpiredHorns(ItemStack stack, long now) {
        if (stack.m_41619_()) return false;
        if (!stack.m_150930_(ModItems.THUNDER_HORNS.get())) return false;

        CompoundTag tag = stack.m_41783_();
        // A stack with no tag never expires.
        if (tag == null) return false;

        long expire = tag.m_128454_("vongolafamily_horns_expire_tick");
        // An expiry of 0 counts as no expiry. With an expiry of 1200, the stack is removed on the
        // first tick where now reaches 1200.
        return expire > 0 && now >= expire;
    }
}
