/*
 * Gives the golden nunchucks to a player and takes them away. giveToPlayer does nothing unless the
 * requirements are met, and it removes existing copies first so the player ends up with one new
 * stack. removeFromPlayer scans every inventory slot and empties each one holding the item.
 */
package com.example.vongolafamily.ability.lightning.ninjago;

import com.example.vongolafamily.item.ModItems;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public class NinjagoGoldenWeapon {
    private NinjagoGoldenWeapon() {}

    public static void giveToPlayer(ServerPlayer sp) {
        if (!NinjagoRequirements.meetsAll(sp)) {
            return;
        }
        removeFromPlayer(sp);
        ItemStack stack = new ItemStack(ModItems.NINJAGO_GOLDEN_NUNCHUCKS.get());
        sp.m_150109_().m_36054_(stack);
    }

    public static void removeFromPlayer(ServerPlayer sp) {
        for (int i = 0; i < sp.m_150109_().m_6643_(); i++) {
            ItemStack stack = sp.m_150109_().m_8020_(i);
            if (stack.m_41720_() == ModItems.NINJAGO_GOLDEN_NUNCHUCKS.get()) {
                sp.m_150109_().m_6836_(i, ItemStack.f_41583_);
            }
        }
    }
}
