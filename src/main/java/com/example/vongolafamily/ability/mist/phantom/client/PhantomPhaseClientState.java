/*
 * Holds the local player's phase state exactly as the server last sent it; nothing here expires,
 * so the values stay until the next sync.
 */
package com.example.vongolafamily.ability.mist.phantom.client;

public class PhantomPhaseClientState {
    private static boolean active = false;
    private static long phaseEndTick = 0L;
    private static long cooldownEndTick = 0L;

    public static void setFromServer(boolean isActive, long phaseEnd, long cdEnd) {
        active = isActive;
        phaseEndTick = phaseEnd;
        cooldownEndTick = cdEnd;
    }

    public static boolean isActive() { return active; }
    /**
     * Compares absolute game ticks, so an end of 0 means no cooldown. With end 1000, tick 990 is
     * on cooldown and tick 1000 is not.
     */
    public static boolean isOnCooldown(long nowTick) { return cooldownEndTick > nowTick; }
    public static long getPhaseEndTick() { return phaseEndTick; }
    public static long getCooldownEndTick() { return cooldownEndTick; }
}
