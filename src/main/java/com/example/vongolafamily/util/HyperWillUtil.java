/*
 * Stores a player's Hyper Will level and XP as two ints in the player's persistent data, adds XP
 * with automatic level-ups, and sends the current level, XP and next-level cost to that player
 * after each change.
 */
package com.example.vongolafamily.util;

import com.example.vongolafamily.networking.ModMessages;
import com.example.vongolafamily.networking.packet.SyncHyperWillDataS2CPacket;

import net.minecraft.server.level.ServerPlayer;

public final class HyperWillUtil {
    private HyperWillUtil() {}

    public static final String HW_LEVEL = "vongolafamily_hyper_level";
    public static final String HW_XP    = "vongolafamily_hyper_xp";

    public static int getLevel(ServerPlayer sp) {
        // Negative stored values read as 0.
        return Math.max(0, sp.getPersistentData().m_128451_(HW_LEVEL));
    }

    public static int getXp(ServerPlayer sp) {
        return Math.max(0, sp.getPersistentData().m_128451_(HW_XP));
    }

    public static int xpNeededForNextLevel(int currentLevel) {
        // 100, 150, 200, 250...
        return 100 + Math.max(0, currentLevel) * 50;
    }

    public static void addXp(ServerPlayer sp, int amount) {
        if (sp == null) return;

        int lvl = getLevel(sp);
        // Negative amounts add nothing.
        int xp = getXp(sp) + Math.max(0, amount);

        // Level up loop
        while (xp >= xpNeededForNextLevel(lvl)) {
            xp -= xpNeededForNextLevel(lvl);
            lvl++;
        }

        sp.getPersistentData().m_128405_(HW_LEVEL, lvl);
        sp.getPersistentData().m_128405_(HW_XP, xp);

        sync(sp);
    }

    public static void sync(ServerPlayer sp) {
        int lvl = getLevel(sp);
        int xp = getXp(sp);
        int needed = xpNeededForNextLevel(lvl);

        ModMessages.sendToPlayer(new SyncHyperWillDataS2CPacket(lvl, xp, needed), sp);
    }
}
