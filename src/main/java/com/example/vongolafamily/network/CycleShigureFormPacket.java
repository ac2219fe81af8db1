/*
 * Empty message that cycles the sender's Shigure form and announces the result. After the freeze
 * check, the flame capability must report a Rain flame type (compared ignoring case), otherwise
 * nothing happens. The Vongola Rain Ring must then be found in the player's Curios slots, or the
 * player is told to equip it, and only when both hold is the form cycled.
 */
package com.example.vongolafamily.network;

import com.example.vongolafamily.capability.FlameCapability;
import com.example.vongolafamily.item.ModItems;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

import top.theillusivec4.curios.api.CuriosApi;

public class CycleShigureFormPacket {

    private static final String FROZEN = "vongolafamily_flame_frozen";
    private static final String FROZEN_END = "vongolafamily_flame_frozen_end";

    private static boolean isFrozen(ServerPlayer sp) {
        if (!sp.getPersistentData().m_128471_(FROZEN)) return false;
        long end = sp.getPersistentData().m_128454_(FROZEN_END);
        return sp.f_19853_.m_46467_() <= end;
    }

    /**
     * Null or blank input gives an empty string. Otherwise the name is lower-cased, split on runs
     * of underscores, and each word is capitalized and joined by single spaces, so STEADY__RAIN
     * gives Steady Rain. A leading underscore yields an empty first piece, which is skipped.
     */
    private static String prettyEnumName(String raw) {
        if (raw == null) return "";
        raw = raw.trim();
        if (raw.isEmpty()) return "";
        String[] parts = raw.toLowerCase().split("_+");
        StringBuilder sb = new StringBuilder();
        for (String p : parts) {
            if (p.isEmpty()) continue;
            sb.append(Character.toUpperCase(p.charAt(0))).append(p.substring(1)).append(" ");
        }
        return sb.toString().trim();
    }

    public static void encode(CycleShigureFormPacket msg, FriendlyByteBuf buf) {}

    public static CycleShigureFormPacket decode(FriendlyByteBuf buf) {
        return new CycleShigureFormPacket();
    }

    public static void handle(CycleShigureFormPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();

        ctx.enqueueWork(() -> {
            ServerPlayer sp = ctx.getSender();
            if (sp == null) return;

            if (isFrozen(sp)) {
                sp.m_5661_(Component.m_237113_("Your flames are frozen!"), true);
                return;
            }

            sp.getCapability(FlameCapability.FLAME_CAPABILITY).ifPresent(flame -> {
                if (!"Rain".equalsIgnoreCase(flame.getFlameType())) return;

                // Searches the Curios slots for the first stack that matches the Rain ring item,
                // and only its presence matters.
                boolean hasRainRing = CuriosApi.getCuriosHelper()
                        .findFirstCurio(sp, s -> s.m_150930_(ModItems.RAIN_VONGOLA_RING.get()))
                        .isPresent();

                if (!hasRainRing) {
                    sp.m_5661_(Component.m_237113_("You must equip the Vongola Rain Ring to use Shigure forms."), true);
                    return;
                }

                flame.cycleShigureForm();

                String pretty = prettyEnumName(flame.getShigureForm().name());
                sp.m_5661_(Component.m_237113_("Shigure Form: " + pretty), true);
            });
        });

        ctx.setPacketHandled(true);
    }
}
