package com.example.vongolafamily.client;

/**
 * Client-side flag telling whether the local player wears any ring, filled only from
 * SyncRingEquippedPacket.
 */
public class ClientRingData {
    private static boolean hasAnyRingEquipped = false;

    public static void setHasAnyRingEquipped(boolean value) { hasAnyRingEquipped = value; }
    public static boolean hasAnyRingEquipped() { return hasAnyRingEquipped; }
}
