/*
 * Draws a "Restraint Power" percentage on the HUD once the experience bar overlay has finished
 * rendering. It shows only when the local player has the Cloud Vongola Ring in a Curios slot and
 * the client-side flame type reads "Cloud". It counts the player's active effects whose effect
 * fails m_19486_, turns that count into a capped multiplier, and prints the bonus part centred on
 * screen.
 */
package com.example.vongolafamily.client.hud;

import com.example.vongolafamily.client.ClientFlameData;
import com.example.vongolafamily.item.ModItems;

import net.minecraft.client.Minecraft;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import top.theillusivec4.curios.api.CuriosApi;

@Mod.EventBusSubscriber(modid = "vongolafamily", value = Dist.CLIENT)
public class RestraintPowerHudOverlay {
    /**
     * Each counted effect adds this much to a base multiplier of 1.0.
     */
    private static final float BONUS_PER_NEG_EFFECT = 0.30f; // +30% per negative effect
    private static final float MAX_MULTIPLIER = 4.0f;        // upper cap on the multiplier

    @SubscribeEvent
    public static void onRenderGuiOverlay(RenderGuiOverlayEvent.Post event) {
        // Post fires after every overlay, so this filter makes the text draw once per frame, right
        // after the experience bar.
        if (event.getOverlay() != VanillaGuiOverlay.EXPERIENCE_BAR.type()) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;

        Player player = mc.f_91074_;

        if (!hasCloudVongolaRing(player)) return;

        String flameType = ClientFlameData.getFlameType();
        if (flameType == null) flameType = "";
        // A null type becomes empty and fails the check below; stripping non-letters lets values
        // such as "Cloud_" or "[cloud]" still match, case-insensitively.
        flameType = flameType.replaceAll("[^A-Za-z]", "");
        if (!flameType.equalsIgnoreCase("Cloud")) return;

        int negativeCount = 0;
        for (MobEffectInstance inst : player.m_21220_()) {
            if (inst == null) continue;
            if (!inst.m_19544_().m_19486_()) negativeCount++;
        }

        // Example: 3 counted effects give 1.0 + 0.9 = 1.9, shown as 90%; 12 give 4.6, cut to 4.0
        // and shown as 300%.
        float multiplier = 1.0f + BONUS_PER_NEG_EFFECT * negativeCount;
        if (multiplier > MAX_MULTIPLIER) multiplier = MAX_MULTIPLIER;

        int percent = Math.round((multiplier - 1.0f) * 100.0f);
        String text = "Restraint Power - " + percent + "%";

        int w = event.getWindow().m_85445_();
        int h = event.getWindow().m_85446_();
        int x = w / 2 - mc.f_91062_.m_92895_(text) / 2;
        // Fixed 49 pixels above the bottom edge of the scaled window, regardless of what else is
        // drawn there.
        int y = h - 49;
        mc.f_91062_.m_92750_(event.getPoseStack(), text, x, y, 0xFFFFFF);
    }

    /**
     * Searches all Curios slots for a stack that passes m_150930_ with the Cloud ring item.
     */
    private static boolean hasCloudVongolaRing(Player player) {
        return CuriosApi.getCuriosHelper()
                .findFirstCurio(player, stack -> stack.m_150930_(ModItems.CLOUD_VONGOLA_RING.get()))
                .isPresent();
    }
}
