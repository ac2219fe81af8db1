/*
 * Combines two checks that gate the Ninjago lightning abilities: the player's flame type from the
 * flame capability, and whether a Ninjago ring is worn in any Curios slot.
 */
package com.example.vongolafamily.ability.lightning.ninjago;

import com.example.vongolafamily.capability.FlameCapability;
import com.example.vongolafamily.item.ModItems;

import net.minecraft.server.level.ServerPlayer;

import top.theillusivec4.curios.api.CuriosApi;

public class NinjagoRequirements {
    private NinjagoRequirements() {}

    public static boolean hasLightningFlame(ServerPlayer player) {
        // A one-element array lets the lambda write a result out. If the capability is absent, the
        // value stays "" and the check is false.
        final String[] flameType = {""};
        player.getCapability(FlameCapability.FLAME_CAPABILITY).ifPresent(flame -> {
            String type = flame.getFlameType();
            flameType[0] = type == null ? "" : type;
        });
        // The match ignores case, so "thunder" or "LIGHTNING" also qualify. A null type has
        // already become "".
        return "Lightning".equalsIgnoreCase(flameType[0]) || "Thunder".equalsIgnoreCase(flameType[0]);
    }

    public static boolean hasNinjagoRingEquipped(ServerPlayer player) {
        return CuriosApi.getCuriosHelper().findFirstCurio(player,
                stack -> stack.m_41720_() == ModItems.NINJAGO_RING.get()).isPresent();
    }

    public static boolean meetsAll(ServerPlayer player) {
        // The flame check runs first, so a player without a lightning flame never triggers the
        // Curios lookup.
        return hasLightningFlame(player) && hasNinjagoRingEquipped(player);
    }
}
