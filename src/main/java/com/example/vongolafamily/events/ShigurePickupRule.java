/*
 * Lets a player pick up the Shigure Soen Ryu sword only when their flame type is Rain. Otherwise
 * the pickup is cancelled and the item entity removed. The player then gets the same count of
 * bamboo and a message.
 */
package com.example.vongolafamily.events;

import com.example.vongolafamily.capability.FlameCapability;
import com.example.vongolafamily.item.ModItems;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "vongolafamily", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ShigurePickupRule {

    @SubscribeEvent
    public static void onPickup(EntityItemPickupEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer sp)) return;

        ItemEntity itemEnt = event.getItem();
        if (itemEnt == null || !itemEnt.m_6084_()) return;

        ItemStack stack = itemEnt.m_32055_();
        if (stack.m_41619_()) return;

        if (!stack.m_150930_(ModItems.SHIGURE_SOEN_RYU_SWORD.get())) return;

        // Allow if RAIN flame is turned on (flameType == "Rain")
        boolean isRain = sp.getCapability(FlameCapability.FLAME_CAPABILITY)
                .map(flame -> {
                    String flameType = flame.getFlameType();
                    // A null flame type, or a player without the flame capability, counts as not
                    // Rain; the comparison ignores letter case.
                    return flameType != null && "Rain".equalsIgnoreCase(flameType);
                })
                .orElse(false);

        if (isRain) return; // allow pickup, do nothing

        // Otherwise: reject -> cancel + turn the stack into bamboo
        event.setCanceled(true);

        // remove the item entity from the world
        itemEnt.m_146870_();

        // The count follows the sword stack with a floor of one, so one sword gives one bamboo.
        ItemStack bamboo = new ItemStack(Items.f_41911_, Math.max(1, stack.m_41613_()));

        // When the inventory cannot take the bamboo, it is dropped instead so the replacement is
        // not lost.
        if (!sp.m_150109_().m_36054_(bamboo)) {
            sp.m_36176_(bamboo, false); // drops near/at player
        }

        sp.m_5661_(Component.m_237113_(
                "The Shigure Soen Ryu rejects you and reverts to bamboo."
        ), true);
    }
}
