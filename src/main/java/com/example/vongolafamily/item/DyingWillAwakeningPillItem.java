/*
 * Pill that gives a random Dying Will flame to a server-side player who has none yet, using the
 * same EAT animation and m_7203_ as the Deathperation pill. In m_5922_ the player's
 * FLAME_CAPABILITY is read, getRandomFlame picks a type, the capability is updated, and a
 * SyncFlameDataS2CPacket is sent to that player. The flame type string kept in that capability is
 * the state the other pills read and compare by name.
 */
package com.example.vongolafamily.item;

import com.example.vongolafamily.capability.FlameCapability;
import com.example.vongolafamily.networking.ModMessages;
import com.example.vongolafamily.networking.packet.SyncFlameDataS2CPacket;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

public class DyingWillAwakeningPillItem extends Item {
    public DyingWillAwakeningPillItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.EAT;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        return 32;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        if (!level.f_46443_ && entity instanceof ServerPlayer player) {
            // Without the capability, ifPresent does nothing: no flame, no message, and the pill
            // is kept.
            player.getCapability(FlameCapability.FLAME_CAPABILITY).ifPresent(flame -> {
                String currentFlame = flame.getFlameType();
                // Null, empty, or "None" in any letter case counts as having no flame, while a
                // string of only spaces counts as a flame here.
                boolean alreadyHasFlame = currentFlame != null
                        && !currentFlame.isEmpty()
                        && !currentFlame.equalsIgnoreCase("None");

                if (!alreadyHasFlame) {
                    String randomFlame = getRandomFlame(level.m_213780_());
                    flame.setFlameType(randomFlame);
                    player.m_213846_(Component.m_237113_("The Attribute of " + randomFlame + " now resides within you."));
                    // The packet carries the new type together with the capability's current
                    // particle timer, so both values reach the player in one message.
                    ModMessages.sendToPlayer(
                            new SyncFlameDataS2CPacket(randomFlame, flame.getParticleTimer()),
                            player
                    );

                    if (!player.m_150110_().f_35937_) {
                        stack.m_41774_(1);
                    }
                } else {
                    // The pill is not used up when a flame is already set.
                    player.m_213846_(Component.m_237113_("The Attribute of " + currentFlame + " resides within you already."));
                }
            });
        }
        return stack;
    }

    /**
     * Draws up to two numbers. Sky wins only when the first roll is 1, which is 1 chance in 100.
     * Otherwise the second roll picks one of six flames evenly, each with 99/100 ÷ 6 = 16.5%. Mist
     * is the default branch and takes roll 5.
     */
    private static String getRandomFlame(RandomSource random) {
        // 1% chance: if it hits, give Sky immediately.
        int skyRoll = random.m_188503_(100) + 1; // 1 to 100
        if (skyRoll == 1) {
            return "Sky";
        }

        int roll = random.m_188503_(6); // 0 to 5
        return switch (roll) {
            case 0 -> "Storm";
            case 1 -> "Rain";
            case 2 -> "Sun";
            case 3 -> "Lightning";
            case 4 -> "Cloud";
            default -> "Mist";
        };
    }
}
