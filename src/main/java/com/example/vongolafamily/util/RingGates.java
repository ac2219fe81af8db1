package com.example.vongolafamily.util;

import com.example.vongolafamily.item.ModItems;

import net.minecraft.server.level.ServerPlayer;

import top.theillusivec4.curios.api.CuriosApi;

public class RingGates {
    private RingGates() {}

    /** True if the player has the Lightning Vongola Ring equipped in a Curios slot. */
    public static boolean hasLightningVongolaRing(ServerPlayer sp) {
        // Compares the item only, so that ring in any Curios slot counts.
        return CuriosApi.getCuriosHelper()
                .findFirstCurio(sp, s -> s.m_41720_() == ModItems.LIGHTNING_VONGOLA_RING.get())
                .isPresent();
    }
}
