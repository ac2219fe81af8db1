/*
 * Gates Sky abilities for a server player: small checks read the flame capability, Curios slots,
 * the HYPER_WILL_MODE effect and the Hyper Will level, and requireSky runs them in a fixed order.
 * It stops at the first failing check and, when asked, tells the player which requirement is
 * missing.
 */
package com.example.vongolafamily.util;

import com.example.vongolafamily.capability.FlameCapability;
import com.example.vongolafamily.effect.ModEffects;
import com.example.vongolafamily.item.ModItems;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

import top.theillusivec4.curios.api.CuriosApi;

public final class SkyRequirementHelper {
    private SkyRequirementHelper() {}

    /** Must be Sky flame */
    public static boolean isSkyFlame(ServerPlayer sp) {
        return sp.getCapability(FlameCapability.FLAME_CAPABILITY)
                .map(cap -> "Sky".equalsIgnoreCase(cap.getFlameType()))
                .orElse(false);
    }

    /** Gloves required (Curios slot) */
    public static boolean hasGloves(ServerPlayer sp) {
        return CuriosApi.getCuriosHelper()
                .findFirstCurio(sp, ModItems.VONGOLA_GLOVES.get())
                .isPresent();
    }

    /** Sky Ring required (Curios slot) */
    public static boolean hasSkyRing(ServerPlayer sp) {
        return CuriosApi.getCuriosHelper()
                .findFirstCurio(sp, ModItems.SKY_VONGOLA_RING.get())
                .isPresent();
    }

    public static boolean hasMareSkyRing(ServerPlayer sp) {
        return CuriosApi.getCuriosHelper()
                .findFirstCurio(sp, ModItems.MARE_RING_SKY.get())
                .isPresent();
    }


    /** Hyper Will Mode buff must be active */
    public static boolean hasHyperWillMode(ServerPlayer sp) {
        return sp.m_21023_(ModEffects.HYPER_WILL_MODE.get());
    }

    /** Must be at least minLevel in Hyper Will */
    public static boolean hasHyperWillLevel(ServerPlayer sp, int minLevel) {
        // Uses HyperWillUtil's level, which never reads below 0, so a minLevel of 0 or less always
        // passes.
        return HyperWillUtil.getLevel(sp) >= minLevel;
    }

    /**
     * One guard that enforces Sky casting requirements.
     * If a requirement fails, optionally sends a message.
     */
    public static boolean requireSky(ServerPlayer sp, int minLevel, boolean sendFailMsg) {
        if (sp == null) return false;

        if (!isSkyFlame(sp)) {
            if (sendFailMsg) sp.m_5661_(Component.m_237113_("You must be a Sky Flame user."), true);
            return false;
        }
        // Wearing the Mare Sky Ring blocks Sky casting, and this failure sends no message even
        // when sendFailMsg is true.
        if (hasMareSkyRing(sp)) return false;

        if (!hasHyperWillMode(sp)) {
            if (sendFailMsg) sp.m_5661_(Component.m_237113_("You must be in Hyper Will Mode."), true);
            return false;
        }

        if (!hasGloves(sp) || !hasSkyRing(sp)) {
            if (sendFailMsg) {
                // When both items are missing, only the gloves message is sent.
                if (!hasGloves(sp)) sp.m_5661_(Component.m_237113_("You need the Vongola Gloves equipped."), true);
                else sp.m_5661_(Component.m_237113_("You need the Sky Ring equipped."), true);
            }
            return false;
        }

        int lvl = HyperWillUtil.getLevel(sp);
        if (lvl < minLevel) {
            // For minLevel 3 at level 1 the message reads "Hyper Will Level 3 required (you are
            // 1)."
            if (sendFailMsg) sp.m_5661_(Component.m_237113_("Hyper Will Level " + minLevel + " required (you are " + lvl + ")."), true);
            return false;
        }

        return true;
    }
}
