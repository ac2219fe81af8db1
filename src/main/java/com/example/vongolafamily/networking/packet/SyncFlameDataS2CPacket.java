/*
 * Syncs a flame type string and a particle timer int from server to client. On the client the pair
 * always goes into ClientFlameData, and into the flame capability of f_91074_ as well when that is
 * present. This keeps the global copy current even before the capability can be reached.
 */
package com.example.vongolafamily.networking.packet;

import com.example.vongolafamily.capability.FlameCapability;
import com.example.vongolafamily.capability.IFlame;
import com.example.vongolafamily.client.ClientFlameData;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class SyncFlameDataS2CPacket {
    private final String flameType;
    private final int particleTimer;

    public SyncFlameDataS2CPacket(String flameType, int particleTimer) {
        this.flameType = flameType;
        this.particleTimer = particleTimer;
    }

    /**
     * Wire order is flameType, then particleTimer, matching toBytes; changing one side alone
     * shifts every value that follows.
     */
    public SyncFlameDataS2CPacket(FriendlyByteBuf buf) {
        this.flameType = buf.m_130277_();
        this.particleTimer = buf.readInt();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130070_(flameType);
        buf.writeInt(particleTimer);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            // Only the client dist runs this body; on a dedicated server the work is queued but
            // does nothing.
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {

                // Always update the global client-side data
                ClientFlameData.set(flameType, particleTimer);

                // Also update the capability if the player is present
                if (Minecraft.m_91087_().f_91074_ != null) {
                    // Both setters run inside ifPresent, so a player without the capability keeps
                    // only the ClientFlameData copy.
                    Minecraft.m_91087_().f_91074_.getCapability(FlameCapability.FLAME_CAPABILITY).ifPresent((IFlame flame) -> {
                        flame.setFlameType(flameType);
                        flame.setParticleTimer(particleTimer);
                    });
                }

            });
        });
        // Returns true as its completion signal; setPacketHandled is not called here.
        return true;
    }
}
