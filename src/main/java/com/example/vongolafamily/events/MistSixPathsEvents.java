/*
 * Routes three Forge events to MistSixPathsHandler: END ticks of server players, hurt events whose
 * source's m_7639_ is a server player, and target changes of mobs. The handler's answer to
 * shouldCancelMobTarget is the only value these handlers act on.
 */
package com.example.vongolafamily.events;

import com.example.vongolafamily.ability.mist.MistSixPathsHandler;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "vongolafamily")
public class MistSixPathsEvents {

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer sp)) return;
        MistSixPathsHandler.serverTick(sp);
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        // Hurt events not traced back to a server player are ignored.
        if (!(event.getSource().m_7639_() instanceof ServerPlayer sp)) return;
        MistSixPathsHandler.onPlayerHurtsEntity(sp, event.getEntity());
    }

    @SubscribeEvent
    public static void onChangeTarget(LivingChangeTargetEvent event) {
        if (!(event.getEntity() instanceof Mob mob)) return;
        LivingEntity newTarget = event.getNewTarget();
        // A null new target is never passed on or cancelled.
        if (newTarget == null) return;

        if (MistSixPathsHandler.shouldCancelMobTarget(mob, newTarget)) {
            event.setCanceled(true);
            // Besides cancelling the change, m_6710_ is called with null as well.
            mob.m_6710_(null);
        }
    }
}
