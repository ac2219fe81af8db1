package com.example.vongolafamily.ability.mist.phantom.client;

import com.example.vongolafamily.client.ClientFlameData;
import com.example.vongolafamily.item.ModItems;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiComponent;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import top.theillusivec4.curios.api.CuriosApi;

@Mod.EventBusSubscriber(modid = "vongolafamily", value = Dist.CLIENT)
public class PhantomPhaseHudOverlay {

    private static final int VIOLET_RGB = 0xB080FF;            // colored text (brighter violet)

    private static final int BAR_BG = 0x80000000;              // semi-transparent black
    private static final int BAR_FILL = 0xB06030FF;            // semi-transparent violet (about 70%)

    // Toast logic fields
    private static long lastCooldownEndSeen = 0L;
    private static boolean readyToastFiredForThisCooldown = false;
    private static long readyShowUntilTick = 0L;
    /**
     * 60 ticks is 3 seconds at 20 ticks per second.
     */
    private static final long READY_TOTAL_TICKS = 60L;         // 3s
    private static final long READY_FADE_TICKS = 20L;          // fade final

    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
        // Post fires once per overlay; drawing after the experience bar only draws once a frame.
        if (event.getOverlay() != VanillaGuiOverlay.EXPERIENCE_BAR.type()) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;
        // The whole HUD is hidden unless the client cache shows a Mist flame and the ring is
        // equipped.
        if (!isClientAuthorized(mc.f_91074_)) return;

        long now = mc.f_91074_.f_19853_.m_46467_();
        Font font = mc.f_91062_;
        PoseStack ps = event.getPoseStack();
        int screenW = mc.m_91268_().m_85445_();
        int screenH = mc.m_91268_().m_85446_();

        // --- Toast: Phase Ready (3s + fade) ---
        long cdEnd = PhantomPhaseClientState.getCooldownEndTick();
        // detect new cooldown start to allow one toast per cooldown
        if (cdEnd != lastCooldownEndSeen) {
            lastCooldownEndSeen = cdEnd;
            readyToastFiredForThisCooldown = false;
        }
        // when cooldown alive, do not show ready toasts
        if (cdEnd > now) {
            // While the cooldown runs, the flag is kept false so the toast can fire once after it
            // ends.
            readyToastFiredForThisCooldown = false; // reset for next cooldown cycle
        } else if (cdEnd != 0L && !readyToastFiredForThisCooldown) {
            // we have an old cooldown that has ended; show toast once
            readyShowUntilTick = now + READY_TOTAL_TICKS;
            // Fires once per cooldown end value. An end of 0 means no cooldown has been seen, so
            // no toast appears after login.
            readyToastFiredForThisCooldown = true;
        }

        // Toast: Cooldown numeric (shows while cooldown active)
        if (cdEnd > now) {
            // Ticks become whole seconds, rounded up: 21 ticks left shows 2s, and 1 tick shows 1s.
            int secLeft = (int) Math.ceil((cdEnd - now) / 20.0);
            String cd = "Phase Cooldown: " + secLeft + "s";
            font.m_92750_(ps, cd, screenW / 2f - font.m_92895_(cd) / 2f, screenH - 70, argb(255, VIOLET_RGB));
        } else if (now < readyShowUntilTick) {
            long remain = readyShowUntilTick - now; // 60..0
            int alpha = 255;
            if (remain <= READY_FADE_TICKS) {
                // Linear fade over the last 20 ticks: 10 ticks left gives alpha 127, and 0 gives
                // 0.
                alpha = (int) Math.max(0, Math.min(255, (remain) * 255f / READY_FADE_TICKS));
            }
            String ready = "Phase Ready";
            font.m_92750_(ps, ready, screenW / 2f - font.m_92895_(ready) / 2f, screenH - 70, argb(alpha, VIOLET_RGB));
        }

        // --- Duration bar and numeric ---
        if (!PhantomPhaseClientState.isActive()) return;

        long phaseEnd = PhantomPhaseClientState.getPhaseEndTick();
        // Clamped so a phase end already passed shows 0s and an empty bar instead of negative
        // values.
        long rem = Math.max(0L, phaseEnd - now);
        int secondsLeft = (int) Math.ceil(rem / 20.0);

        // Bar geometry
        int barW = 90;
        int barH = 8;
        int x = screenW / 2 - barW / 2;
        int y = screenH - 55; // centered above hotbar

        // Assumes the full-food duration of 140 ticks. A shorter phase starts partly filled: food
        // 10 gives 70 ticks, so the bar starts half full.
        long approxTotal = 140; // ticks
        float pct = Math.max(0f, Math.min(1f, (float) rem / approxTotal));
        // With a 90 px bar, 50% remaining fills 45 px.
        int fill = (int) (barW * pct);

        // Draw translucent bar
        GuiComponent.m_93172_(ps, x, y, x + barW, y + barH, BAR_BG);
        GuiComponent.m_93172_(ps, x, y, x + fill, y + barH, BAR_FILL);

        // Numeric above bar
        String label = "Phase: " + secondsLeft + "s";
        font.m_92750_(ps, label, x, y - 10, argb(255, VIOLET_RGB));
    }

    private static int argb(int alpha, int rgb) {
        alpha = Math.max(0, Math.min(255, alpha));
        // Alpha goes in the top byte. The rgb value is masked to 24 bits so its high bits cannot
        // override the alpha.
        return (alpha << 24) | (rgb & 0xFFFFFF);
    }

    /**
     * Client-side authorization check for showing HUD elements.
     * Duplicates the server-side logic using client data (ClientFlameData / CuriosApi.findEquippedCurio).
     */
    private static boolean isClientAuthorized(Player player) {
        // Use client cached flame type
        String flameType = ClientFlameData.getFlameType();
        // A null flame type, meaning nothing is cached yet, hides the HUD.
        if (flameType == null || !flameType.equalsIgnoreCase("mist")) return false;
        return CuriosApi.getCuriosHelper().findEquippedCurio(ModItems.PHANTOM_RING.get(), player).isPresent();
    }
}
