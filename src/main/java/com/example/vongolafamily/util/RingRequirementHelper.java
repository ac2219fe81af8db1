/*
 * Maps a flame type name to its Vongola ring item and asks the Curios helper whether the player
 * has that ring equipped.
 */
package com.example.vongolafamily.util;

import com.example.vongolafamily.item.ModItems;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;

import top.theillusivec4.curios.api.CuriosApi;

public class RingRequirementHelper {

    /**
     * Checks if the player has the correct ring equipped
     * for the given flame type.
     *
     * @return true if the correct ring is worn.
     */
    public static boolean hasRequiredFlameRing(ServerPlayer sp, String flameType) {
        if (sp == null) return false;
        if (flameType == null) return false;

        // normalize: keep letters only
        String ft = flameType.replaceAll("[^A-Za-z]", "");

        Item required = getRequiredRingItem(ft);
        if (required == null) return false;

        return CuriosApi.getCuriosHelper()
                .findEquippedCurio(required, sp)
                .isPresent();
    }

    private static Item getRequiredRingItem(String ft) {
        if (ft.equalsIgnoreCase("Sky"))        return ModItems.SKY_VONGOLA_RING.get();
        if (ft.equalsIgnoreCase("Storm"))      return ModItems.STORM_VONGOLA_RING.get();
        if (ft.equalsIgnoreCase("Rain"))       return ModItems.RAIN_VONGOLA_RING.get();
        if (ft.equalsIgnoreCase("Sun"))        return ModItems.SUN_VONGOLA_RING.get();
        // Both spellings lead to the Lightning ring; every comparison here ignores case.
        if (ft.equalsIgnoreCase("Lightning") || ft.equalsIgnoreCase("Thunder"))
            return ModItems.LIGHTNING_VONGOLA_RING.get();
        if (ft.equalsIgnoreCase("Cloud"))      return ModItems.CLOUD_VONGOLA_RING.get();
        if (ft.equalsIgnoreCase("Mist"))       return ModItems.MIST_VONGOLA_RING.get();

        // With no matching ring nothing can satisfy the check, so hasRequiredFlameRing returns
        // false.
        return null;
    }
}
