/*
 * Hides a player completely on the client, both the model and the name tag, when they wear
 * MARE_RING_MIST in any Curios slot and also have the mob effect MobEffects.f_19609_ active. The
 * two Forge-bus render listeners share one predicate, so the model and the name tag are hidden and
 * shown again together. Nothing is stored between frames: the check runs again on every render
 * event, so the player reappears as soon as either condition stops holding.
 */
package com.example.vongolafamily.client;

import com.example.vongolafamily.item.ModItems;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderNameTagEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import top.theillusivec4.curios.api.CuriosApi;

@Mod.EventBusSubscriber(modid = "vongolafamily", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class MistRenderHandler {

    /**
     * If the player has Mist Ring in Curios AND has the invisibility effect -> treat as fully invisible.
     */
    private static boolean isMistFullyInvisible(Player player) {
        if (player == null) return false;

        // Only whether a match exists is used, so wearing more than one of these rings has the
        // same effect as wearing one.
        boolean hasMistRing = CuriosApi.getCuriosHelper()
                .findFirstCurio(player, stack -> stack.m_150930_(ModItems.MARE_RING_MIST.get()))
                .isPresent();

        // Both conditions are needed: the ring alone, or the effect alone, leaves rendering
        // unchanged.
        return hasMistRing && player.m_21023_(MobEffects.f_19609_);
    }

    @SubscribeEvent
    public static void onRenderPlayerPre(RenderPlayerEvent.Pre event) {
        Player player = event.getEntity();

        if (isMistFullyInvisible(player)) {
            // The cancel applies to this render pass only, because the check runs again on the
            // next frame.
            event.setCanceled(true); // stops the player model from rendering
        }
    }

    @SubscribeEvent
    public static void onRenderNameTag(RenderNameTagEvent event) {
        // Name tags of entities that are not players pass through untouched.
        if (!(event.getEntity() instanceof Player player)) return;

        if (isMistFullyInvisible(player)) {
            event.setResult(Event.Result.DENY); // hides the name above the head
        }
    }
}
