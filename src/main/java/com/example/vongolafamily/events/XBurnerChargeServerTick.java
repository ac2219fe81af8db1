/*
 * Tracks an X-Burner charge for each server player while the charging flag in persistent data is
 * set. Every end-of-tick it checks, in order, a Sky flame, the HYPER_WILL_MODE effect, both
 * Vongola gloves and the Sky ring in Curios slots, ground contact, and staying near the start
 * position. The first failed check clears the flag, which ends tracking until it is set again. The
 * start tick and start coordinates are only read here. While every check holds, an action-bar
 * message shows progress toward CHARGE_TICKS.
 */
package com.example.vongolafamily.events;

import com.example.vongolafamily.capability.FlameCapability;
import com.example.vongolafamily.effect.ModEffects;
import com.example.vongolafamily.item.ModItems;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import top.theillusivec4.curios.api.CuriosApi;

@Mod.EventBusSubscriber(modid = "vongolafamily", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class XBurnerChargeServerTick {

    /**
     * A full charge takes 100 ticks, five seconds at 20 ticks per second.
     */
    private static final int CHARGE_TICKS = 100;

    private static final String CHARGING = "vongolafamily_xburner_charging";
    private static final String START_TICK = "vongolafamily_xburner_charge_start";
    private static final String START_X = "vongolafamily_xburner_start_x";
    private static final String START_Y = "vongolafamily_xburner_start_y";
    private static final String START_Z = "vongolafamily_xburner_start_z";

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer sp)) return;

        if (!sp.getPersistentData().m_128471_(CHARGING)) return;

        long now = sp.f_19853_.m_46467_();

        // A missing capability or a null flame type both give false, so the charge stops.
        boolean isSky = sp.getCapability(FlameCapability.FLAME_CAPABILITY)
                .map(flame -> "Sky".equalsIgnoreCase(flame.getFlameType()))
                .orElse(false);

        // The flame, effect and equipment failures clear the flag with no message; only the ground
        // and movement failures tell the player why.
        if (!isSky) {
            sp.getPersistentData().m_128379_(CHARGING, false);
            return;
        }

        if (!sp.m_21023_(ModEffects.HYPER_WILL_MODE.get())) {
            sp.getPersistentData().m_128379_(CHARGING, false);
            return;
        }

        boolean hasGloves = CuriosApi.getCuriosHelper()
                .findFirstCurio(sp, ModItems.VONGOLA_GLOVES.get()).isPresent();

        boolean hasRing = CuriosApi.getCuriosHelper()
                .findFirstCurio(sp, ModItems.SKY_VONGOLA_RING.get()).isPresent();

        if (!(hasGloves && hasRing)) {
            sp.getPersistentData().m_128379_(CHARGING, false);
            return;
        }

        // Cancel if they leave the ground
        boolean onSolid = sp.m_20096_() || !sp.f_19853_.m_8055_(sp.m_20183_().m_7495_()).m_60795_();
        if (!onSolid) {
            sp.getPersistentData().m_128379_(CHARGING, false);
            sp.m_5661_(Component.m_237113_("X-Burner canceled (left the ground)."), true);
            return;
        }

        // Cancel if they move too much
        double sx = sp.getPersistentData().m_128459_(START_X);
        double sy = sp.getPersistentData().m_128459_(START_Y);
        double sz = sp.getPersistentData().m_128459_(START_Z);

        double dx = sp.m_20185_() - sx;
        double dy = sp.m_20186_() - sy;
        double dz = sp.m_20189_() - sz;
        double movedDistSq = dx * dx + dy * dy + dz * dz;

        // 0.02 is a squared distance, about 0.141 blocks. For example, dx = 0.1 and dz = 0.1 give
        // exactly 0.02 and still pass, but any larger drift cancels the charge.
        if (movedDistSq > 0.02) {
            sp.getPersistentData().m_128379_(CHARGING, false);
            sp.m_5661_(Component.m_237113_("Gauge Symmetry canceled due to movement."), true);
            return;
        }

        long start = sp.getPersistentData().m_128454_(START_TICK);
        // Elapsed time is clamped at zero in case the stored start lies after the current tick.
        long elapsed = Math.max(0, now - start);
        // The percentage is capped at 100; 37 elapsed ticks give 3700 / 100 = 37%, and 250 ticks
        // would give 250 before the cap.
        int pct = (int) Math.min(100, (elapsed * 100L) / CHARGE_TICKS);

        // Once the charge is full, the ready message is sent again on every tick until the flag is
        // cleared elsewhere or a check fails.
        if (pct >= 100) {
            sp.m_5661_(Component.m_237113_("Gauge Symmetry Achieved! Release to fire."), true);
        } else {
            sp.m_5661_(Component.m_237113_("Charging Flame Symmetry: " + pct + "%"), true);
        }
    }
}
