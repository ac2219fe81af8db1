/*
 * Keeps a per-player current and maximum stamina as two integers in the player's persistent data,
 * so the values stay with the player and not in this class. Every write of the current value goes
 * through setCur, which clamps it to 0..max, and setMax pulls the current value down whenever the
 * cap shrinks below it.
 */
package com.example.vongolafamily.ability.stamina;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;

public class Stamina {
    private static final String KEY_CUR = "vongolafamily_stamina_cur";
    private static final String KEY_MAX = "vongolafamily_stamina_max";

    public static int getCur(ServerPlayer sp) {
        CompoundTag tag = sp.getPersistentData();
        return tag.m_128451_(KEY_CUR);
    }

    public static int getMax(ServerPlayer sp) {
        CompoundTag tag = sp.getPersistentData();
        int max = tag.m_128451_(KEY_MAX);
        // A stored max of zero or less falls back to 100.
        return max <= 0 ? 100 : max;
    }

    public static void setMax(ServerPlayer sp, int max) {
        if (max < 1) max = 1;

        sp.getPersistentData().m_128405_(KEY_MAX, max);

        int cur = getCur(sp);
        if (cur > max) {
            setCur(sp, max);
        }
    }

    public static void setCur(ServerPlayer sp, int cur) {
        int max = getMax(sp);
        if (cur < 0) cur = 0;
        if (cur > max) cur = max;

        sp.getPersistentData().m_128405_(KEY_CUR, cur);
    }

    public static void fillToMax(ServerPlayer sp) {
        setCur(sp, getMax(sp));
    }

    public static boolean consume(ServerPlayer sp, int amount) {
        // Non-positive amounts succeed without spending anything.
        if (amount <= 0) return true;
        int cur = getCur(sp);
        // A short balance fails and leaves stamina unchanged: with 5 stored, asking for 8 returns
        // false and 5 remains.
        if (cur < amount) return false;
        setCur(sp, cur - amount);
        return true;
    }

    public static void add(ServerPlayer sp, int amount) {
        if (amount <= 0) return;
        setCur(sp, getCur(sp) + amount);
    }
}
