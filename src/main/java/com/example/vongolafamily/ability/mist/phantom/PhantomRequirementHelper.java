/*
 * Gates the Phantom abilities on the server. A player qualifies only when some Curios slot holds a
 * PHANTOM_RING stack and their flame capability reports the type "Mist", compared
 * case-insensitively.
 */
package com.example.vongolafamily.ability.mist.phantom;

import com.example.vongolafamily.capability.FlameCapability;
import com.example.vongolafamily.item.ModItems;

import net.minecraft.server.level.ServerPlayer;

import top.theillusivec4.curios.api.CuriosApi;

public class PhantomRequirementHelper {

    public static boolean hasPhantomRing(ServerPlayer sp) {
        return CuriosApi.getCuriosHelper()
                .findFirstCurio(sp, stack -> stack.m_41720_() == ModItems.PHANTOM_RING.get())
                .isPresent();
    }

    public static boolean isMistFlame(ServerPlayer sp) {
        // A player without the flame capability gives an empty optional, so they count as not
        // Mist.
        return sp.getCapability(FlameCapability.FLAME_CAPABILITY)
                .map(iFlame -> "Mist".equalsIgnoreCase(iFlame.getFlameType()))
                .orElse(false);
    }

    public static boolean isPhantomAuthorized(ServerPlayer sp) {
        // Short-circuits, so the flame check runs only after the ring is found.
        return hasPhantomRing(sp) && isMistFlame(sp);
    }
}
