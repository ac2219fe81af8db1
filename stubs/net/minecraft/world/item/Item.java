// Stand-in for net.minecraft.world.item.Item, so the mod runs outside the game.
package net.minecraft.world.item;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public class Item {
    private final int maxStackSize;
    private final int maxDamage;
    private final FoodProperties foodProperties;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
        this.foodProperties = properties.foodProperties;
    }

    public int getMaxStackSize() { return maxStackSize; }
    public int getMaxDamage() { return maxDamage; }
    public boolean isEdible() { return foodProperties != null; }
    public FoodProperties getFoodProperties() { return foodProperties; }
    public ItemStack m_7968_() { return new ItemStack(this); } // getDefaultInstance

    // use: food starts eating, anything else passes
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (!isEdible()) return InteractionResultHolder.m_19098_(stack);
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }

    // finishUsingItem: food is eaten (the entity's eat shrinks the stack), others unchanged
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        return isEdible() ? entity.eat(level, stack) : stack;
    }

    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {} // releaseUsing

    public int m_8105_(ItemStack stack) { return isEdible() ? 32 : 0; } // getUseDuration: our own rule, food takes 32 ticks

    public UseAnim m_6164_(ItemStack stack) { return UseAnim.NONE; } // getUseAnimation

    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {} // appendHoverText

    public void initializeClient(Consumer<IClientItemExtensions> consumer) {} // Forge client extensions

    @Override
    public String toString() {
        String id = ItemTagFiles.idOf(this);
        return id == null ? super.toString() : id;
    }

    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;
        FoodProperties foodProperties;

        public Properties m_41487_(int size) { maxStackSize = size; return this; } // stacksTo

        /** The durability of armour and tiered items: such an item does not stack. */
        public Properties defaultDurability(int damage) {
            maxDamage = damage;
            maxStackSize = 1;
            return this;
        }

        public Properties m_41489_(FoodProperties food) { foodProperties = food; return this; } // food
        public Properties m_41491_(CreativeModeTab tab) { return this; } // tab
    }
}
