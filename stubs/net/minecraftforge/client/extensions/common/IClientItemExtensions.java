// Stand-in for net.minecraftforge.client.extensions.common.IClientItemExtensions, so the mod runs outside the game.
package net.minecraftforge.client.extensions.common;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public interface IClientItemExtensions {
    IClientItemExtensions DEFAULT = new IClientItemExtensions() {};
    Map<Item, IClientItemExtensions> BY_ITEM = new HashMap<>();

    /** The item's extensions, from its initializeClient (asked once per item). */
    static IClientItemExtensions of(Item item) {
        return BY_ITEM.computeIfAbsent(item, i -> {
            IClientItemExtensions[] got = { DEFAULT };
            i.initializeClient(e -> got[0] = e);
            return got[0];
        });
    }

    static IClientItemExtensions of(ItemStack stack) { return of(stack.m_41720_()); }

    /** Null: the item draws through its baked model. */
    default BlockEntityWithoutLevelRenderer getCustomRenderer() { return null; }

    default HumanoidModel<?> getHumanoidArmorModel(LivingEntity entity, ItemStack stack, EquipmentSlot slot, HumanoidModel<?> original) { return original; }
}
