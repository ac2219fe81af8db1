package com.example.vongolafamily.events;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Enforces the flame freeze server-side: while the freeze lasts the effect is
 * reapplied every tick, and once it ends the tags and the effect are cleared.
 */
@Mod.EventBusSubscriber(
        modid = "vongolafamily",
        bus = Mod.EventBusSubscriber.Bus.FORGE
)
public class FlameFreezeServerTick {

    private static final String FROZEN = "vongolafamily_flame_frozen";
    private static final String FROZEN_END = "vongolafamily_flame_frozen_end";

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer sp)) return;
        if (!(sp.f_19853_ instanceof ServerLevel sl)) return;

        var data = sp.getPersistentData();
        if (!data.m_128471_(FROZEN)) return;

        long end = data.m_128454_(FROZEN_END);
        long now = sl.m_46467_();

        // A missing or non-positive end time counts as expired.
        if (end <= 0L || now > end) {
            // Freeze is over: clear the tags and the effect.
            data.m_128379_(FROZEN, false);
            data.m_128473_(FROZEN_END);
            sp.m_21195_(MobEffects.f_19599_);
            return;
        }

        // Reapply the effect every tick while frozen.
        sp.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 40, 4, false, false, false));
    }
}
