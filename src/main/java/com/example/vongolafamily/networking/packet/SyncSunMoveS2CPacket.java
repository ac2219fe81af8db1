/*
 * Tells the client which sun move its flame capability should use. The move is sent as a name
 * string, with 64 passed to both the read call and the write call. On the client it is turned back
 * into an IFlame.SunMove by constant name.
 */
package com.example.vongolafamily.networking.packet;

import com.example.vongolafamily.capability.FlameCapability;
import com.example.vongolafamily.capability.IFlame;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class SyncSunMoveS2CPacket {
    private final String sunMoveName;

    public SyncSunMoveS2CPacket(String sunMoveName) {
        this.sunMoveName = sunMoveName;
    }

    public SyncSunMoveS2CPacket(FriendlyByteBuf buf) {
        // Read and write both pass 64, so the two limits must be changed together.
        this.sunMoveName = buf.m_130136_(64);
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130072_(this.sunMoveName, 64);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {


                // Dropped if f_91074_ is not yet set.
                if(Minecraft.m_91087_().f_91074_ == null) {
                    return;
                }

                Minecraft.m_91087_().f_91074_.getCapability(FlameCapability.FLAME_CAPABILITY).ifPresent(cap -> {
                    try {
                        // valueOf needs the exact constant name, case included; an unknown name
                        // throws IllegalArgumentException and a null name throws
                        // NullPointerException.
                        cap.setSunMove(IFlame.SunMove.valueOf(this.sunMoveName));
                    } catch (Exception e) {
                        // Any failure falls back to MAXIMUM_CANNON, so a name such as "FOO" still
                        // leaves a usable move set.
                        cap.setSunMove(IFlame.SunMove.MAXIMUM_CANNON);
                    }
                });
            });
        });
        // Returns true as the completion signal.
        return true;
    }
}
