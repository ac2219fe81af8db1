/*
 * Ends a hold state kept in a player's persistent data once any of its conditions lapses. At the
 * end of each server player tick, while the holding flag is set, it checks these in order: the
 * storm hold flag, a TTL countdown, the heartbeat age, a Storm flame type and an equipped Storm
 * Vongola Ring curio. The first failed check calls forceStop and ends that tick's work.
 */
package com.example.vongolafamily.events;

import com.example.vongolafamily.capability.FlameCapability;
import com.example.vongolafamily.item.ModItems;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import top.theillusivec4.curios.api.CuriosApi;

@Mod.EventBusSubscriber(modid = "vongolafamily")
public class CaiHoldFailsafeTick {

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer sp)) return;

        CompoundTag tag = sp.getPersistentData();
        if (!tag.m_128471_("vongolafamily_cai_holding")) return;

        long now = sp.f_19853_.m_46467_();

        // Storm hold flag must still be set
        if (!tag.m_128471_("vongolafamily_hold_storm")) {
            forceStop(tag);
            return;
        }

        // TTL must still be positive
        int ttl = tag.m_128451_("vongolafamily_cai_hold_ttl");
        if (ttl <= 0) { forceStop(tag); return; }
        // The TTL is decremented before the later checks, so a TTL of 1 is stored as 0 this tick
        // and the next tick stops the hold even if everything else still passes.
        tag.m_128405_("vongolafamily_cai_hold_ttl", ttl - 1);

        // Heartbeat timeout (8 ticks ~ 0.4s)
        long lastHb = tag.m_128454_("vongolafamily_cai_last_hb");
        // A stored heartbeat of 0 (key absent) skips the timeout; otherwise a heartbeat at tick
        // 100 fails once game time passes 108.
        if (lastHb != 0L && (now - lastHb) > 8) {
            forceStop(tag);
            return;
        }

        // Require active storm flame
        boolean[] hasStormFlame = { false };
        sp.getCapability(FlameCapability.FLAME_CAPABILITY).ifPresent(flame -> {
            String flameType = flame.getFlameType();
            hasStormFlame[0] = (flameType != null) && flameType.equalsIgnoreCase("Storm");
        });
        if (!hasStormFlame[0]) { forceStop(tag); return; }

        // Require the Storm Vongola Ring equipped (Curios)
        boolean hasStormRing = CuriosApi.getCuriosHelper()
                .findEquippedCurio(ModItems.STORM_VONGOLA_RING.get(), sp)
                .isPresent();
        if (!hasStormRing) {
            forceStop(tag);
        }
    }

    /**
     * Clears the holding flag, removes the next, heartbeat and TTL keys and zeroes sun_accum, so
     * later reads of those keys see their defaults.
     */
    private static void forceStop(CompoundTag tag) {
        tag.m_128379_("vongolafamily_cai_holding", false);
        tag.m_128473_("vongolafamily_cai_hold_next");
        tag.m_128350_("vongolafamily_sun_accum", 0.0f);
        tag.m_128473_("vongolafamily_cai_last_hb");
        tag.m_128473_("vongolafamily_cai_hold_ttl");
    }
}
