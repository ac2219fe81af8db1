/*
 * Swaps the item in the sender's main hand between BAMBOO_SWORD and SHIGURE_SOEN_RYU_SWORD when
 * the server handles this empty-payload request. The swap happens only when the player's flame
 * capability reports a Rain flame type. The new stack takes over two values from the old one and
 * then replaces it in the main hand.
 */
package com.example.vongolafamily.networking.packet;

import com.example.vongolafamily.capability.FlameCapability;
import com.example.vongolafamily.item.ModItems;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public class TransformBambooToShigurePacket {
    /**
     * No fields: the packet itself is the request, so the buffer constructor and toBytes read and
     * write nothing.
     */
    public TransformBambooToShigurePacket() {}

    public TransformBambooToShigurePacket(FriendlyByteBuf buf) {}

    public void toBytes(FriendlyByteBuf buf) {}

    public void handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context ctx = supplier.get();

        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player == null) return;

            // The main-hand stack is fetched once, before the flame check.
            ItemStack held = player.m_21120_(InteractionHand.MAIN_HAND);

            // Without a flame capability nothing happens; with one, the type is compared ignoring
            // case, so "rain" passes and null does not.
            player.getCapability(FlameCapability.FLAME_CAPABILITY).ifPresent(cap -> {
                // Allow only for Rain flame
                if (!"Rain".equalsIgnoreCase(cap.getFlameType())) return;

                if (held.m_150930_(ModItems.BAMBOO_SWORD.get())) {
                    ItemStack newItem = new ItemStack(ModItems.SHIGURE_SOEN_RYU_SWORD.get());
                    // Copies held.m_41786_() when m_41788_ is true, and m_6426_ of held.m_41783_()
                    // when m_41782_ is true.
                    if (held.m_41788_()) newItem.m_41714_(held.m_41786_());
                    if (held.m_41782_()) newItem.m_41751_(held.m_41783_().m_6426_());
                    // Replaces the whole main-hand stack with newItem.
                    player.m_21008_(InteractionHand.MAIN_HAND, newItem);
                }

                else if (held.m_150930_(ModItems.SHIGURE_SOEN_RYU_SWORD.get())) {
                    // Same copy in the reverse direction; a stack that is neither sword is left
                    // untouched.
                    ItemStack newItem = new ItemStack(ModItems.BAMBOO_SWORD.get());
                    if (held.m_41788_()) newItem.m_41714_(held.m_41786_());
                    if (held.m_41782_()) newItem.m_41751_(held.m_41783_().m_6426_());
                    player.m_21008_(InteractionHand.MAIN_HAND, newItem);
                }
            });
        });

        // Marked handled before the queued swap runs.
        ctx.setPacketHandled(true);
    }
}
