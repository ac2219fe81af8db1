/*
 * Supplies an overlay that draws a Sun "Cell Energy" bar at the top centre of the screen, plus the
 * selected Sun move and its cost. The HUD lambda returns early when there is no player, when
 * f_92062_ is set, when the flame capability's type is not "SUN", or when no Sun Vongola Ring is
 * in a Curios slot. Otherwise it clamps the player's cell percentage to 0–100 and passes it to
 * renderBar. renderBar reads the flame capability a second time to get the move label.
 */
package com.example.vongolafamily.client.hud;

import com.example.vongolafamily.capability.CellCapability;
import com.example.vongolafamily.capability.FlameCapability;
import com.example.vongolafamily.capability.IFlame;
import com.example.vongolafamily.item.ModItems;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiComponent;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

import top.theillusivec4.curios.api.CuriosApi;

public class SunCellHudOverlay {
    public static final IGuiOverlay HUD = (gui, poseStack, partialTick, screenWidth, screenHeight) -> {
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null || mc.f_91066_.f_92062_) return;

        // A one-element array lets the lambda below write the result. The sentinel strings cover a
        // missing capability and a null type, and neither equals "SUN", so both hide the HUD.
        final String[] flameStr = new String[]{"<no_capability>"};
        player.getCapability(FlameCapability.FLAME_CAPABILITY).ifPresent((IFlame f) -> {
            String t = f.getFlameType();
            flameStr[0] = t == null ? "<null>" : t;
        });

        // Show only for SUN
        if (!"SUN".equalsIgnoreCase(flameStr[0])) return;

        // Only show if Sun Vongola Ring is equipped via Curios
        boolean hasSunVongolaRing = CuriosApi.getCuriosHelper()
                .findFirstCurio(player, stack -> stack.m_41720_() == ModItems.SUN_VONGOLA_RING.get()).isPresent();
        if (!hasSunVongolaRing) return;

        float cellPct = CellCapability.getCellPercent(player);
        // Keeps the fill inside the bar: 150 becomes 100 (full bar) and -5 becomes 0 (no fill).
        cellPct = clamp(cellPct, 0f, 100f);

        renderBar(poseStack, screenWidth, cellPct);
    };

    private static boolean isSunFlame(Player player) {
        final boolean[] isSun = new boolean[]{false};
        player.getCapability(FlameCapability.FLAME_CAPABILITY).ifPresent(f -> {
            String type = f.getFlameType();
            if (type != null && type.equalsIgnoreCase("SUN")) isSun[0] = true;
        });
        return isSun[0];
    }

    private static void renderBar(PoseStack poseStack, int screenWidth, float cellPct) {
        final int barW = 180;
        final int barH = 10;
        final int x = screenWidth / 2 - barW / 2;
        final int y = 8;

        final int black = 0xFF000000;
        final int white = 0xFFFFFFFF;
        final int sunFill = 0xFFFFD34D;
        final int bg = 0xAA000000;

        // Three nested rectangles drawn in order: a black 2-pixel outer frame, a white 1-pixel
        // inner frame, then a translucent background that overwrites the inside.
        GuiComponent.m_93172_(poseStack, x - 2, y - 2, x + barW + 2, y + barH + 2, black);
        GuiComponent.m_93172_(poseStack, x - 1, y - 1, x + barW + 1, y + barH + 1, white);
        GuiComponent.m_93172_(poseStack, x, y, x + barW, y + barH, bg);

        // Example: 37.5% gives 0.375 × 180 = 67.5, rounded to 68 pixels of fill.
        int fillW = Math.round((cellPct / 100.0f) * barW);
        // At 0% the fill is skipped, so only the empty background shows.
        if (fillW > 0) {
            GuiComponent.m_93172_(poseStack, x, y, x + fillW, y + barH, sunFill);
        }

        // The label rounds on its own, so 37.5% reads "38%".
        String label = "Cell Energy: " + Math.round(cellPct) + "%";
        int textX = screenWidth / 2 - Minecraft.m_91087_().f_91062_.m_92895_(label) / 2;
        // The label sits 2 pixels below the bar, and the move line sits 10 pixels below the label.
        int textY = y + barH + 2;
        Minecraft.m_91087_().f_91062_.m_92750_(poseStack, label, textX, textY, 0xFFFFFFFF);

        // Display currently selected Sun move under the Cell Energy text
        Player player = Minecraft.m_91087_().f_91074_;
        if (player != null) {
            // Stays empty if the capability is absent, so the move line is skipped.
            final String[] moveText = new String[]{""};
            player.getCapability(FlameCapability.FLAME_CAPABILITY).ifPresent(f -> {
                String pretty = toPrettyName(f.getSunMove().name());
                int cost = getCost(f.getSunMove());
                moveText[0] = "Move: " + pretty + " (" + cost + "%)";
            });
            if (!moveText[0].isEmpty()) {
                int moveX = screenWidth / 2 - Minecraft.m_91087_().f_91062_.m_92895_(moveText[0]) / 2;
                int moveY = textY + 10;
                Minecraft.m_91087_().f_91062_.m_92750_(poseStack, moveText[0], moveX, moveY, 0xFFFFFFFF);
            }
        }
    }

    private static float clamp(float v, float min, float max) {
        return Math.max(min, Math.min(max, v));
    }

    /**
     * Gives the cost of each move as the percentage shown in the label; the switch names each of
     * the four moves explicitly and has no default branch.
     */
    private static int getCost(IFlame.SunMove move) {
        return switch (move) {
            case MAXIMUM_CANNON -> 10;
            case MAXIMUM_INGRAM -> 25;
            case MAXIMUM_COMBINATION -> 50;
            case EXTREME_SUN_MAXIMUM_CANNON -> 100;
        };
    }

    /**
     * Example: "EXTREME_SUN_MAXIMUM_CANNON" becomes "Extreme Sun Maximum Cannon". Empty pieces
     * from doubled underscores are skipped, and trim removes the trailing space.
     */
    private static String toPrettyName(String enumName) {
        String[] parts = enumName.toLowerCase().split("_");
        StringBuilder sb = new StringBuilder();
        for (String p : parts) {
            if (p.isEmpty()) continue;
            sb.append(Character.toUpperCase(p.charAt(0))).append(p.substring(1)).append(" ");
        }
        return sb.toString().trim();
    }
}
