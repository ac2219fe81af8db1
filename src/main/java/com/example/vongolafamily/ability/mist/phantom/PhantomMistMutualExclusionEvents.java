package com.example.vongolafamily.ability.mist.phantom;

import com.example.vongolafamily.item.ModItems;

import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotResult;
import top.theillusivec4.curios.api.event.CurioEquipEvent;

/**
 * Keeps the phantom ring and the mist ring from being worn together. The new equip is not
 * cancelled; the other ring is taken off and handed back instead.
 */
@Mod.EventBusSubscriber(modid = "vongolafamily")
public class PhantomMistMutualExclusionEvents {

    // Anti spam / anti multi-equip within the same tick
    private static final String LOCK_TICK = "vongolafamily_illusion_merge_lock_tick";
    private static final String MSG_TICK  = "vongolafamily_illusion_merge_msg_tick";

    /**
     * The first call in a tick stamps the tick and returns false. Any later call in the same tick
     * returns true. The lock is taken after the ring type is checked, so only a Phantom or Mist
     * ring equip uses up the tick.
     */
    private static boolean lockedThisTick(ServerPlayer sp) {
        long now = sp.f_19853_.m_46467_();
        long last = sp.getPersistentData().m_128454_(LOCK_TICK);
        if (last == now) return true;
        sp.getPersistentData().m_128356_(LOCK_TICK, now);
        return false;
    }

    /**
     * Shows at most one message per tick, even if several removals happen in it.
     */
    private static void sendMergeRefusalOnce(ServerPlayer sp) {
        long now = sp.f_19853_.m_46467_();
        long last = sp.getPersistentData().m_128454_(MSG_TICK);
        if (last == now) return;

        sp.getPersistentData().m_128356_(MSG_TICK, now);
        sp.m_5661_(
                Component.m_237113_("§5The illusions don't want to merge"),
                true
        );
    }

    /**
     * An empty stack is ignored. Whatever the inventory cannot take is dropped at the player
     * instead.
     */
    private static void giveBackOrDrop(ServerPlayer sp, ItemStack stack) {
        if (stack.m_41619_()) return;

        Inventory inv = sp.m_150109_();
        boolean added = inv.m_36054_(stack);
        if (!added) {
            sp.m_36176_(stack, false);
        }
    }

    /**
     * Returns a copy of the stack that was found, then empties its slot. Returns the empty stack
     * if nothing matched.
     */
    private static ItemStack popOffCurio(ServerPlayer sp, Item itemToRemove) {
        // Find the actual slot (slot identifier + index)
        Optional<SlotResult> found = CuriosApi.getCuriosHelper()
                .findFirstCurio(sp, st -> st.m_41720_() == itemToRemove);

        if (found.isEmpty()) return ItemStack.f_41583_;

        SlotResult res = found.get();
        ItemStack stack = res.stack();
        if (stack.m_41619_()) return ItemStack.f_41583_;

        // Remove it from the curios handler
        CuriosApi.getCuriosHelper().getCuriosHandler(sp).ifPresent(handler -> {
            handler.getStacksHandler(res.slotContext().identifier()).ifPresent(stacksHandler -> {
                stacksHandler.getStacks().setStackInSlot(res.slotContext().index(), ItemStack.f_41583_);
            });
        });

        return stack.m_41777_();
    }

    @SubscribeEvent
    public static void onCurioEquip(CurioEquipEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer sp)) return;
        // Client-side levels are skipped, so the slot changes happen only on the server.
        if (sp.f_19853_.f_46443_) return;

        ItemStack equipping = event.getStack();
        if (equipping.m_41619_()) return;

        boolean equippingPhantom = equipping.m_41720_() == ModItems.PHANTOM_RING.get();
        boolean equippingMist    = equipping.m_41720_() == ModItems.MIST_VONGOLA_RING.get();

        // Only handle if they're trying to equip one of these two rings
        if (!equippingPhantom && !equippingMist) return;

        // Handle at most one equip per tick
        if (lockedThisTick(sp)) return;

        // If Curios already has the other ring equipped, force it OFF and return it to inventory
        if (equippingPhantom) {
            ItemStack popped = popOffCurio(sp, ModItems.MIST_VONGOLA_RING.get());
            if (!popped.m_41619_()) {
                giveBackOrDrop(sp, popped);
                sendMergeRefusalOnce(sp);
            }
            // Stops here, so the mist branch below never runs for a phantom equip.
            return;
        }

        if (equippingMist) {
            ItemStack popped = popOffCurio(sp, ModItems.PHANTOM_RING.get());
            if (!popped.m_41619_()) {
                giveBackOrDrop(sp, popped);
                sendMergeRefusalOnce(sp);
            }
        }
    }
}
