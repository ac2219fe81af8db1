/*
 * Hides players whom PhantomClientData marks as truly invisible. Each marked player's body render
 * is cancelled before it starts, and when the local player is marked, their own first-person hand
 * render is cancelled too.
 */
package com.example.vongolafamily.ability.mist.phantom.client;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "vongolafamily", value = Dist.CLIENT)
public class PhantomRenderEvents {

    @SubscribeEvent
    public static void onRenderPlayerPre(RenderPlayerEvent.Pre event) {
        Player p = event.getEntity();
        if (p == null) return;
        // Checked on every render of every player, so a state packet takes effect on the next
        // frame.
        if (PhantomClientData.isTrueInvisible(p.m_20148_())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onRenderHand(RenderHandEvent event) {
        // There is no local player before a world is joined, so the handler does nothing then.
        if (Minecraft.m_91087_().f_91074_ == null) return;
        if (PhantomClientData.isTrueInvisible(Minecraft.m_91087_().f_91074_.m_20148_())) {
            event.setCanceled(true);
        }
    }
}
