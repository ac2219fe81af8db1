/*
 * Empty message that cycles the sender's Sistema C.A.I. mode, a Storm-only setting. On the main
 * thread the handler rejects a frozen player with a notice and ignores players whose flame type is
 * not Storm. It then requires the Vongola Storm Ring in a Curios slot before calling
 * cycleSistemaCaiMode and announcing the new mode by its display name.
 */
package com.example.vongolafamily.network;

import com.example.vongolafamily.capability.FlameCapability;
import com.example.vongolafamily.capability.IFlame;
import com.example.vongolafamily.item.ModItems;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

import top.theillusivec4.curios.api.CuriosApi;

public class CycleSistemaCaiModePacket {

    private static final String FROZEN = "vongolafamily_flame_frozen";
    private static final String FROZEN_END = "vongolafamily_flame_frozen_end";

    private static boolean isFrozen(ServerPlayer sp) {
        if (!sp.getPersistentData().m_128471_(FROZEN)) return false;
        long end = sp.getPersistentData().m_128454_(FROZEN_END);
        return sp.f_19853_.m_46467_() <= end;
    }

    public static void encode(CycleSistemaCaiModePacket msg, FriendlyByteBuf buf) {}

    public static CycleSistemaCaiModePacket decode(FriendlyByteBuf buf) {
        return new CycleSistemaCaiModePacket();
    }

    public static void handle(CycleSistemaCaiModePacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            ServerPlayer sp = ctx.getSender();
            if (sp == null) return;

            if (isFrozen(sp)) {
                sp.m_5661_(Component.m_237113_("Your flames are frozen!"), true);
                return;
            }

            sp.getCapability(FlameCapability.FLAME_CAPABILITY).ifPresent(flame -> {
                // This ability is only for Storm flame
                if (!"Storm".equalsIgnoreCase(flame.getFlameType())) return;

                // Must wear the Vongola Storm Ring in Curios to tune Sistema C.A.I.
                if (!hasVongolaStormRing(sp)) {
                    sp.m_5661_(Component.m_237113_("You must wear the Vongola Storm Ring to cycle Sistema C.A.I. modes."), true);
                    return;
                }

                // Cycle to the next mode
                flame.cycleSistemaCaiMode();
                // The mode is read after cycling, so the message names the newly selected mode.
                IFlame.SistemaCaiMode mode = flame.getSistemaCaiMode();
                sp.m_5661_(Component.m_237113_("Sistema C.A.I. Mode: " + prettyName(mode)), true);
            });
        });
        ctx.setPacketHandled(true);
    }

    /**
     * Maps each of the five modes to its display label. The switch expression has no default, so
     * adding a constant to IFlame.SistemaCaiMode without a case here stops this from compiling.
     */
    private static String prettyName(IFlame.SistemaCaiMode mode) {
        return switch (mode) {
            case STORM -> "Storm";
            case LIGHTNING_STORM -> "Lightning Storm";
            case STORM_RAIN -> "Storm Rain";
            case STORM_CLOUD -> "Storm Cloud";
            case STORM_SUN -> "Storm Sun";
        };
    }

    /**
     * True when any Curios slot holds a stack that matches the Storm ring item; neither the slot
     * nor the stack count is checked.
     */
    private static boolean hasVongolaStormRing(ServerPlayer sp) {
        return CuriosApi.getCuriosHelper()
                .findFirstCurio(sp, stack -> stack.m_150930_(ModItems.STORM_VONGOLA_RING.get()))
                .isPresent();
    }
}
