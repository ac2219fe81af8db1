/*
 * Keeps the golden nunchucks bound to their holder and places a block where the holder stands. A
 * tossed copy is discarded at once. At the end of each server player tick, a player who fails the
 * requirements loses the weapon. A player holding it in either hand gets Blocks.f_152480_ placed
 * at their position when that position is air, and the packed position is stored in persistent
 * data. clearLight later removes that block when the player moves, stops holding the weapon or
 * loses eligibility.
 */
package com.example.vongolafamily.ability.lightning.ninjago;

import com.example.vongolafamily.item.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.item.ItemTossEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "vongolafamily", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class NinjagoGoldenWeaponEvents {

    /**
     * Holds the placed block's position packed into a long; 0 is read as no block recorded.
     */
    private static final String LAST_LIGHT_POS = "vongolafamily_ninjago_light_pos";

    @SubscribeEvent
    public static void onItemToss(ItemTossEvent event) {
        ItemStack stack = event.getEntity().m_32055_();
        if (stack.m_41720_() == ModItems.NINJAGO_GOLDEN_NUNCHUCKS.get()) {
            // The dropped item entity is discarded, so the weapon vanishes instead of landing on
            // the ground.
            event.getEntity().m_146870_();
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase is handled, so the work runs once per tick.
        if (event.phase != TickEvent.Phase.END) return;

        if (!(event.player instanceof ServerPlayer sp)) return;
        if (!(sp.f_19853_ instanceof ServerLevel sl)) return;

        if (!NinjagoRequirements.meetsAll(sp)) {
            NinjagoGoldenWeapon.removeFromPlayer(sp);
            clearLight(sl, sp);
            return;
        }

        boolean holding = isHolding(sp);

        if (!holding) {
            clearLight(sl, sp);
            return;
        }

        BlockPos pos = sp.m_20183_();
        // Remove the light left at the previous position once the player has moved
        long last = sp.getPersistentData().m_128454_(LAST_LIGHT_POS);
        // After a move, the old block is removed before a new one is placed, so each player has at
        // most one placed block.
        if (last != 0L && last != pos.m_121878_()) {
            clearLight(sl, sp);
        }
        // Only air is replaced; if the current position is not air, nothing new is recorded.
        if (sl.m_8055_(pos).m_60795_()) {
            sl.m_7731_(pos, Blocks.f_152480_.m_49966_(), 3);
            sp.getPersistentData().m_128356_(LAST_LIGHT_POS, pos.m_121878_());
        }
    }

    private static boolean isHolding(ServerPlayer sp) {
        return sp.m_21205_().m_41720_() == ModItems.NINJAGO_GOLDEN_NUNCHUCKS.get()
                || sp.m_21206_().m_41720_() == ModItems.NINJAGO_GOLDEN_NUNCHUCKS.get();
    }

    private static void clearLight(ServerLevel sl, ServerPlayer sp) {
        long last = sp.getPersistentData().m_128454_(LAST_LIGHT_POS);
        if (last == 0L) return;

        BlockPos lastPos = BlockPos.m_122022_(last);
        // The block is removed only if it is still the placed kind, so anything built there later
        // survives; the stored position is reset to 0 either way.
        if (sl.m_8055_(lastPos).m_60713_(Blocks.f_152480_)) {
            sl.m_7731_(lastPos, Blocks.f_50016_.m_49966_(), 3);
        }
        sp.getPersistentData().m_128356_(LAST_LIGHT_POS, 0L);
    }
}
