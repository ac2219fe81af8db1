/*
 * Once per second, removes the thunder_set effect from a server player unless their flame
 * capability says Lightning or Thunder and the Lightning ring check passes. The effect is found
 * through the Forge registry by id, and nothing happens if that id resolves to nothing or the
 * player lacks the effect.
 */
package com.example.vongolafamily.events;

import com.example.vongolafamily.capability.FlameCapability;
import com.example.vongolafamily.util.RingRequirementHelper;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "vongolafamily", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ThunderSetCleanupTick {

    /**
     * The effect is looked up by registry id. If nothing is registered under it, the null check
     * in onPlayerTick stops the check.
     */
    private static final ResourceLocation THUNDER_SET_ID =
            new ResourceLocation("vongolafamily", "thunder_set");

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;

        long time = player.f_19853_.m_46467_();
        // The remainder test passes only on game ticks that are multiples of 20, which is once per
        // second at the standard 20 ticks per second, so checks can lag removal by up to 19 ticks.
        if (time % 20 != 0) return; // once per second

        MobEffect thunderSet = ForgeRegistries.MOB_EFFECTS.getValue(THUNDER_SET_ID);
        if (thunderSet == null) return;

        if (!player.m_21023_(thunderSet)) return;

        // A player without the flame capability gets false from orElse, so the effect is removed.
        boolean hasLightning = player.getCapability(FlameCapability.FLAME_CAPABILITY)
                .map(flame -> {
                    // A null flame type becomes an empty string, which matches neither accepted
                    // name. The comparison ignores case, so "thunder" or "LIGHTNING" also pass.
                    String type = flame.getFlameType() == null ? "" : flame.getFlameType();
                    return "Lightning".equalsIgnoreCase(type)
                            || "Thunder".equalsIgnoreCase(type);
                })
                .orElse(false);

        boolean ringEquipped = RingRequirementHelper.hasRequiredFlameRing(player, "Lightning");

        // Failing either condition is enough to remove the effect.
        if (!hasLightning || !ringEquipped) {
            player.m_21195_(thunderSet);
        }
    }
}
