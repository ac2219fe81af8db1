package com.example.vongolafamily.client;

/**
 * Client-side copy of the local player's stamina, filled only from SyncStaminaS2CPacket. A max of
 * 0 means nothing has been synced yet, and the HUD hides itself.
 */
public class ClientStaminaData {
    private static int cur = 0;
    private static int max = 0;

    public static void set(int current, int maximum) {
        cur = current;
        max = maximum;
    }

    public static int getCur() { return cur; }
    public static int getMax() { return max; }
}
