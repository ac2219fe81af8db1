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
    private final CreativeModeTab category;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
        this.foodProperties = properties.foodProperties;
        this.category = properties.category;
    }

    public int m_41459_() { return maxStackSize; } // getMaxStackSize
    public int m_41462_() { return maxDamage; } // getMaxDamage
    public boolean m_41472_() { return foodProperties != null; } // isEdible
    public FoodProperties m_41473_() { return foodProperties; } // getFoodProperties
    public ItemStack m_7968_() { return new ItemStack(this); } // getDefaultInstance
    public boolean m_5812_(ItemStack stack) { return false; } // isFoil: no enchantments in the stand-in

    // use: food starts eating when the player may eat, anything else passes
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (!m_41472_()) return InteractionResultHolder.m_19098_(stack);
        if (!player.canEat(foodProperties.canAlwaysEat())) return InteractionResultHolder.m_19100_(stack);
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }

    // finishUsingItem: food is eaten (the entity's eat shrinks the stack), others unchanged
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        return m_41472_() ? entity.eat(level, stack) : stack;
    }

    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {} // releaseUsing

    public int m_8105_(ItemStack stack) { // getUseDuration
        return m_41472_() ? 32 : 0;
    }

    public UseAnim m_6164_(ItemStack stack) { // getUseAnimation
        return m_41472_() ? UseAnim.EAT : UseAnim.NONE;
    }

    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {} // appendHoverText

    public void initializeClient(Consumer<IClientItemExtensions> consumer) {} // Forge client extensions

    public String m_5524_() { // getDescriptionId
        String id = ItemTagFiles.idOf(this);
        return id == null ? "item.unregistered" : "item." + id.replace(':', '.');
    }

    @Override
    public String toString() {
        String id = ItemTagFiles.idOf(this);
        return id == null ? super.toString() : id;
    }

    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;
        FoodProperties foodProperties;
        CreativeModeTab category;

        public Properties m_41487_(int size) { // stacksTo
            if (maxDamage > 0) throw new RuntimeException("A damageable item can't stack");
            maxStackSize = size;
            return this;
        }

        public Properties m_41499_(int damage) { // defaultDurability
            return maxDamage == 0 ? m_41503_(damage) : this;
        }

        public Properties m_41503_(int damage) { // durability
            maxDamage = damage;
            maxStackSize = 1;
            return this;
        }

        public Properties m_41489_(FoodProperties food) { foodProperties = food; return this; } // food
        public Properties m_41491_(CreativeModeTab tab) { category = tab; return this; } // tab
    }
}
