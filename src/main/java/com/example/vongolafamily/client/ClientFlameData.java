package com.example.vongolafamily.client;

/**
 * Client-side copy of the local player's flame, filled only from SyncFlameDataS2CPacket.
 */
public class ClientFlameData {
    /**
     * Null until the first sync arrives, so readers treat it as "no flame yet".
     */
    private static String flameType = null;
    private static int particleTimer = 0;

    public static void set(String type, int timer) {
        flameType = type;
        particleTimer = timer;
    }

    public static String getFlameType() { return flameType; }
}
