/*
 * Handles the end phase of each server player's tick and enforces two timed states kept in
 * persistent data. While a freeze from ZeroPointPrimo is active, it clears the freeze once game
 * time passes the stored end. Until then, it teleports the player back to the freeze centre
 * whenever they drift too far on either horizontal axis. It also lifts a separate sky lock once
 * that lock's until time has passed.
 */
package com.example.vongolafamily.ability.sky;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "vongolafamily", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ZeroPointPrimoServerTick {

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Player tick events fire in two phases, and filtering to END handles each player once per
        // tick.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer sp)) return;

        long now = sp.f_19853_.m_46467_();

        if (sp.getPersistentData().m_128471_(ZeroPointPrimo.FROZEN_ACTIVE)) {
            long end = sp.getPersistentData().m_128454_(ZeroPointPrimo.FROZEN_END);
            int cx = sp.getPersistentData().m_128451_(ZeroPointPrimo.FROZEN_CENTER_X);
            int cy = sp.getPersistentData().m_128451_(ZeroPointPrimo.FROZEN_CENTER_Y);
            int cz = sp.getPersistentData().m_128451_(ZeroPointPrimo.FROZEN_CENTER_Z);
            // A missing radius reads as 0, which makes the limit -0.2. The player is then snapped
            // to the centre on every tick.
            int radius = sp.getPersistentData().m_128451_(ZeroPointPrimo.FROZEN_RADIUS);

            BlockPos center = new BlockPos(cx, cy, cz);

            // The comparison is strict, so the player is still held on the tick that equals end.
            if (now > end) {
                sp.getPersistentData().m_128379_(ZeroPointPrimo.FROZEN_ACTIVE, false);
                sp.getPersistentData().m_128473_(ZeroPointPrimo.FROZEN_END);
                return;
            }

            double dx = sp.m_20185_() - (center.m_123341_() + 0.5);
            double dz = sp.m_20189_() - (center.m_123343_() + 0.5);
            // With radius 1 the limit is 0.8 per axis. Example: centre x 10.5 allows 9.7 to 11.3.
            if (Math.abs(dx) > radius - 0.2 || Math.abs(dz) > radius - 0.2) {
                // Only x and z are reset, and the player's current height is kept.
                sp.m_6021_(center.m_123341_() + 0.5, sp.m_20186_(), center.m_123343_() + 0.5);
            }
        }

        if (sp.getPersistentData().m_128471_("vongolafamily_sky_locked")) {
            long until = sp.getPersistentData().m_128454_("vongolafamily_sky_locked_until");
            // An until of 0, which is also what a missing key reads as, keeps the lock on with no
            // expiry.
            if (until > 0 && now > until) {
                sp.getPersistentData().m_128379_("vongolafamily_sky_locked", false);
                sp.getPersistentData().m_128473_("vongolafamily_sky_locked_until");
            }
        }
    }
}
