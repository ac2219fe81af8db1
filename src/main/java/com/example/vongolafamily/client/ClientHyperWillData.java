package com.example.vongolafamily.client;

/**
 * Client-side copy of the local player's Hyper Will level, XP and XP needed for the next level,
 * filled only from SyncHyperWillDataS2CPacket.
 */
public class ClientHyperWillData {
    private static int level = 0;
    private static int xp = 0;
    private static int needed = 0;

    public static void set(int lvl, int currentXp, int neededXp) {
        level = lvl;
        xp = currentXp;
        needed = neededXp;
    }
}
