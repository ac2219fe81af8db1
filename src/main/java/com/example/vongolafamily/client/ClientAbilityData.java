package com.example.vongolafamily.client;

/**
 * Client-side copy of the game tick at which the current ability cooldown ends, filled only from
 * SyncAbilityCooldownS2CPacket.
 */
public class ClientAbilityData {
    private static long cooldownEndClientTick = 0L;

    public static void setCooldownEndClientTick(long tick) { cooldownEndClientTick = tick; }
}
