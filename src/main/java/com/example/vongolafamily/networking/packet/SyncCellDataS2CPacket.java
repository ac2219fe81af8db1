/*
 * Syncs one float cell value from server to client: toBytes writes it, the buffer constructor
 * reads it back, and handle applies it to the cell capability of the client's f_91074_ on the main
 * thread.
 */
package com.example.vongolafamily.networking.packet;

import com.example.vongolafamily.capability.CellCapability;
import com.example.vongolafamily.capability.ICell;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class SyncCellDataS2CPacket {
    private final float cell;

    public SyncCellDataS2CPacket(float cell){
        this.cell = cell;
    }

    /**
     * Must read exactly what toBytes writes, which is one float.
     */
    public SyncCellDataS2CPacket(FriendlyByteBuf buf){
        this.cell = buf.readFloat();
    }

    public void toBytes (FriendlyByteBuf buf){
        buf.writeFloat(cell);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier){
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            // DistExecutor keeps this client-only body from running on a dedicated server.
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
                // With no f_91074_ yet, the value is discarded.
                if(Minecraft.m_91087_().f_91074_ == null) return;


                // If the capability is absent, ifPresent does nothing, so the value is discarded
                // in that case too.
                Minecraft.m_91087_().f_91074_.getCapability(CellCapability.CELL_CAPABILITY).ifPresent((ICell cap) -> {
                    cap.setCell(cell);
                });
            });

        });
        // Completion is signalled by returning true, not by calling setPacketHandled.
        return true;
    }
}
