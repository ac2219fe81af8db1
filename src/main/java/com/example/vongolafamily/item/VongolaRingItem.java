/*
 * Ring item with a fixed flame name, set at construction and shown in its tooltip, that works with
 * the Curios API. Each time one is equipped or removed on a ServerPlayer, a SyncRingEquippedPacket
 * goes to that player; other entities get nothing. ModItems creates one for each flame, plus
 * NINJAGO_RING.
 */
package com.example.vongolafamily.item;

import com.example.vongolafamily.item.custom.MareRingItem;
import com.example.vongolafamily.network.SyncRingEquippedPacket;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

/**
 * Vongola ring carrying a flame type. It can be worn in a Curios slot
 * as long as no Mare ring is already equipped.
 */
public class VongolaRingItem extends Item implements ICurioItem {
    /**
     * Final and never checked, so any string given to the constructor is exactly what getFlameType
     * returns and the tooltip shows.
     */
    private final String flameType;

    public VongolaRingItem(Properties properties, String flameType) {
        super(properties);
        this.flameType = flameType;
    }

    public String getFlameType() {
        return flameType;
    }

    @Override
    public boolean canEquip(SlotContext slotContext, ItemStack stack) {
        // Searches the wearer's curios for any MareRingItem, and an empty result allows equipping;
        // another VongolaRingItem does not block.
        return CuriosApi.getCuriosHelper()
                .findFirstCurio(slotContext.entity(), curioStack -> curioStack.m_41720_() instanceof MareRingItem)
                .isEmpty();
    }

    @Override
    public void onEquip(SlotContext slotContext, ItemStack prevStack, ItemStack stack) {
        if (slotContext.entity() instanceof ServerPlayer sp) SyncRingEquippedPacket.sendTo(sp);
    }

    @Override
    public void onUnequip(SlotContext slotContext, ItemStack newStack, ItemStack stack) {
        if (slotContext.entity() instanceof ServerPlayer sp) SyncRingEquippedPacket.sendTo(sp);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // These two lines are added before the parent's, so they show first in the tooltip.
        tooltip.add(Component.m_237113_("Dying Will Flame: " + flameType));
        tooltip.add(Component.m_237113_("Curios Slot: Ring"));
        super.m_7373_(stack, level, tooltip, flag);
    }
}
