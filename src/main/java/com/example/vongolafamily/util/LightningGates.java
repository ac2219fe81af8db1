/*
 * Two checks on a server player: whether the flame type is Lightning or Thunder, and whether the
 * head slot holds the THUNDER_HORNS item.
 */
package com.example.vongolafamily.util;

import com.example.vongolafamily.capability.FlameCapability;
import com.example.vongolafamily.item.ModItems;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

public class LightningGates {

    public static boolean isLightningFlame(ServerPlayer p) {
        return p.getCapability(FlameCapability.FLAME_CAPABILITY)
                .map(cap -> {
                    String f = cap.getFlameType();
                    // Case is ignored; a missing capability or a null flame type gives false.
                    return f != null && (f.equalsIgnoreCase("Lightning") || f.equalsIgnoreCase("Thunder"));
                })
                .orElse(false);
    }

    public static boolean hasThunderHorns(ServerPlayer p) {
        ItemStack head = p.m_6844_(EquipmentSlot.HEAD);
        return !head.m_41619_() && head.m_150930_(ModItems.THUNDER_HORNS.get());
    }
}
