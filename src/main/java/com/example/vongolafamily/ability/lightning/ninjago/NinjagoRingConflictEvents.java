/*
 * Keeps the Ninjago ring and the Lightning Vongola ring from being worn together. At the end of
 * every server-side player tick, it searches Curios slots for both items. When both are found, the
 * Ninjago ring stays and the Lightning Vongola ring is taken out of its slot and put back with the
 * player. Because the check repeats each tick, re-equipping the Vongola ring is undone on the next
 * tick.
 */
package com.example.vongolafamily.ability.lightning.ninjago;

import com.example.vongolafamily.item.ModItems;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import top.theillusivec4.curios.api.CuriosApi;

@Mod.EventBusSubscriber(modid = "vongolafamily", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class NinjagoRingConflictEvents {
    private static final Component CONFLICT_MESSAGE = Component.m_237113_("You feel an internal struggle within your flame");

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Player ticks fire in both START and END phases. Handling only END makes the check run
        // once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;

        boolean hasNinjagoRing = CuriosApi.getCuriosHelper()
                .findFirstCurio(player, stack -> stack.m_41720_() == ModItems.NINJAGO_RING.get()).isPresent();
        boolean hasLightningVongolaRing = CuriosApi.getCuriosHelper()
                .findFirstCurio(player, stack -> stack.m_41720_() == ModItems.LIGHTNING_VONGOLA_RING.get()).isPresent();

        if (hasNinjagoRing && hasLightningVongolaRing) {
            // Remove the Lightning Vongola Ring from curios and return it to inventory
            CuriosApi.getCuriosHelper()
                    .findFirstCurio(player, stack -> stack.m_41720_() == ModItems.LIGHTNING_VONGOLA_RING.get())
                    .ifPresent(curio -> {
                        // The copy is taken before the shrink, so it still holds the item after
                        // the slot stack is reduced by one.
                        ItemStack removed = curio.stack().m_41777_();
                        curio.stack().m_41774_(1);
                        // If the inventory has no room, the copy is dropped into the world
                        // instead, so the ring is not lost.
                        if (!player.m_150109_().m_36054_(removed)) {
                            player.m_36176_(removed, false);
                        }
                        // The second argument true shows the text above the hotbar instead of in
                        // chat. It repeats every time a ring is removed.
                        player.m_5661_(CONFLICT_MESSAGE, true);
                    });
        }
    }
}
