/*
 * Defines ring items bound to one flame type and worn through a Curios slot. Only players whose
 * flame matches the ring's can equip it, with non-letters stripped and case ignored; a rejected
 * player gets a message at most once per 60 game ticks. Rings of any type other than Sky count
 * deaths in the stack tag under MareDeaths, cannot be unequipped, and show the deaths left out of
 * three in their tooltip. Sky rings skip all counting and can be removed.
 */
package com.example.vongolafamily.item.custom;

import com.example.vongolafamily.capability.FlameCapability;
import com.example.vongolafamily.capability.IFlame;
import com.example.vongolafamily.item.VongolaRingItem;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.util.LazyOptional;

import top.theillusivec4.curios.api.SlotContext;

public class MareRingItem extends VongolaRingItem {
    /**
     * Kept here as well as passed to the superclass; every Sky check in this class compares this
     * field, ignoring case.
     */
    private final String flameType;

    public MareRingItem(Item.Properties properties, String flameType) {
        super(properties, flameType);
        this.flameType = flameType;
    }

    @Override
    public String getFlameType() {
        return flameType;
    }

    /**
     * For permanent Mare rings, deaths are tracked on the stack.
     * For "Sky" Mare rings, deathCount is always 0.
     */
    public int getDeathCount(ItemStack stack) {
        if ("Sky".equalsIgnoreCase(flameType)) {
            // Always return 0 for consistency
            return 0;
        }
        CompoundTag tag = stack.m_41784_();
        return tag.m_128451_("MareDeaths");
    }

    /** Sets the number of times the user has died using this ring */
    public void setDeathCount(ItemStack stack, int count) {
        if ("Sky".equalsIgnoreCase(flameType)) {
            // No persistent death counting for Sky Mare Rings
            return;
        }
        CompoundTag tag = stack.m_41784_();
        tag.m_128405_("MareDeaths", count);
    }

    /** Increment death count by 1 */
    public void addDeath(ItemStack stack) {
        if ("Sky".equalsIgnoreCase(flameType)) {
            // Sky Mare Rings should NOT increment anything
            return;
        }
        // Reads the count, adds one and writes it back to the stack tag. The Sky guard is repeated
        // in both helpers, so either path alone leaves Sky stacks untouched.
        setDeathCount(stack, getDeathCount(stack) + 1);
    }

    @Override
    public boolean canUnequip(SlotContext slotContext, ItemStack stack) {
        // Only allow removing if this is a "Sky" Mare Ring
        return "Sky".equalsIgnoreCase(flameType);
    }

    @Override
    public void onEquip(SlotContext slotContext, ItemStack prevStack, ItemStack stack) {
        if (slotContext.entity() instanceof Player player) {
            // The message fires only when prevStack satisfies m_41619_ and the ring is either Sky
            // or has no recorded deaths yet, so a permanent ring that already counted a death
            // equips silently.
            boolean firstTimeEquip = prevStack.m_41619_()
                    && ("Sky".equalsIgnoreCase(flameType) || getDeathCount(stack) == 0);
            if (firstTimeEquip) {
                player.m_213846_(Component.m_237113_("The Mare ring's flames have attached themselves to you")
                        .m_130940_(ChatFormatting.DARK_RED));
            }
        }
        // Runs after the message check whatever its outcome, so the superclass equip handling
        // always runs.
        super.onEquip(slotContext, prevStack, stack);
    }

    @Override
    public boolean canEquip(SlotContext slotContext, ItemStack stack) {
        if (slotContext.entity() instanceof Player player) {
            LazyOptional<IFlame> flameCap = player.getCapability(FlameCapability.FLAME_CAPABILITY);

            if (flameCap.isPresent()) {
                IFlame flame = flameCap.orElseThrow(IllegalStateException::new);
                String playerFlame = (flame.getFlameType() != null) ? flame.getFlameType() : "";
                // Stripping everything but ASCII letters lets values like "Sky " or "sky_" compare
                // equal to "Sky"; a null type becomes the empty string first.
                playerFlame = playerFlame.replaceAll("[^A-Za-z]", "");

                String requiredFlame = (getFlameType() != null) ? getFlameType() : "";
                requiredFlame = requiredFlame.replaceAll("[^A-Za-z]", "");

                if (!playerFlame.equalsIgnoreCase(requiredFlame)) {
                    // The last rejection tick lives in the player's persistent data, so the
                    // throttle is per player, not per ring. With the last message at tick 100, a
                    // retry at 130 stays silent and one at 160 sends again.
                    CompoundTag data = player.getPersistentData();
                    long gameTime = player.f_19853_.m_46467_();
                    long lastMessageTime = data.m_128454_("MareRejectMessageTime");
                    if (gameTime - lastMessageTime >= 60L) {
                        player.m_213846_(Component.m_237113_("The Mare Ring rejects your flame.")
                                .m_130940_(ChatFormatting.RED));
                        data.m_128356_("MareRejectMessageTime", gameTime);
                    }
                    return false;
                }
            }
            // A player without the flame capability skips the type check and is judged only by the
            // superclass.
            return super.canEquip(slotContext, stack);
        }
        // Entities that are not players can never equip the ring.
        return false;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237113_("The Mare Ring's flame seems desperate to attach itself to you.")
                .m_130940_(ChatFormatting.DARK_RED));
        tooltip.add(Component.m_237113_("An unstable power pulses within the ring...")
                .m_130940_(ChatFormatting.GRAY));

        // Sky Mare Ring tooltip
        if ("Sky".equalsIgnoreCase(flameType)) {
            tooltip.add(Component.m_237113_("On death: 10% chance to shatter permanently")
                    .m_130940_(ChatFormatting.GOLD));
            tooltip.add(Component.m_237113_("Unlike other Mare Rings, this one can be removed.")
                    .m_130940_(ChatFormatting.AQUA));
        } else {
            // For permanent Mare Rings
            int deaths = getDeathCount(stack);
            // Clamped so extra deaths never show a negative count: 1 death shows 2, and 5 deaths
            // show 0.
            tooltip.add(Component.m_237113_("Deaths Remaining: " + Math.max(0, 3 - deaths))
                    .m_130940_(ChatFormatting.RED));
        }

        // The superclass lines are added after these ring-specific lines.
        super.m_7373_(stack, level, tooltip, flag);
    }
}
