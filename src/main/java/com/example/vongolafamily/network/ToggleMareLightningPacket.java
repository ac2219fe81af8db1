package com.example.vongolafamily.network;

import com.example.vongolafamily.ability.lightning.MareLightningAbilities;
import com.example.vongolafamily.capability.FlameCapability;
import com.example.vongolafamily.capability.IFlame;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * No payload: the server decides the toggle from the sender's own freeze flag and flame type;
 * MareLightningAbilities keeps the transformation state.
 */
public class ToggleMareLightningPacket {
    public static void encode(ToggleMareLightningPacket msg, FriendlyByteBuf buf) {
        // no payload
    }

    public static ToggleMareLightningPacket decode(FriendlyByteBuf buf) {
        return new ToggleMareLightningPacket();
    }

    public static void handle(ToggleMareLightningPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            ServerPlayer sp = ctx.getSender();
            if (sp == null) return;

            // Freeze check
            if (sp.getPersistentData().m_128471_("vongolafamily_flame_frozen")) {
                long end = sp.getPersistentData().m_128454_("vongolafamily_flame_frozen_end");
                if (sp.f_19853_.m_46467_() <= end) {
                    sp.m_5661_(Component.m_237113_("Your flames are frozen!"), true);
                    return;
                } else {
                    sp.getPersistentData().m_128379_("vongolafamily_flame_frozen", false);
                    sp.getPersistentData().m_128473_("vongolafamily_flame_frozen_end");
                }
            }

            sp.getCapability(FlameCapability.FLAME_CAPABILITY).ifPresent((IFlame flame) -> {
                String flameType = flame.getFlameType() == null ? "" : flame.getFlameType();
                flameType = flameType.replaceAll("[^A-Za-z]", "");
                // Thunder counts as Lightning, as everywhere else in the mod.
                if (!"Lightning".equalsIgnoreCase(flameType) && !"Thunder".equalsIgnoreCase(flameType)) return;

                // toggleTransformation runs the ring, cooldown and Hyper Will checks itself.
                MareLightningAbilities.toggleTransformation(sp);
            });
        });
        ctx.setPacketHandled(true);
    }
}
