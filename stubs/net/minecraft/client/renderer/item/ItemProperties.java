// Stand-in for net.minecraft.client.renderer.item.ItemProperties, so the mod runs outside the game.
package net.minecraft.client.renderer.item;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ItemProperties {
    @FunctionalInterface
    public interface ClampedItemPropertyFunction {
        float call(ItemStack stack, ClientLevel level, LivingEntity entity, int seed);
    }

    private static final Map<Item, Map<ResourceLocation, ClampedItemPropertyFunction>> PROPERTIES = new HashMap<>();

    public static ClampedItemPropertyFunction register(Item item, ResourceLocation name, ClampedItemPropertyFunction property) {
        PROPERTIES.computeIfAbsent(item, i -> new HashMap<>()).put(name, property);
        return property;
    }

    /** Host: the property's value for a stack, clamped to 0..1 as models read it. */
    public static float value(ItemStack stack, ResourceLocation name, ClientLevel level, LivingEntity entity) {
        // Only per-item properties are searched; the game also falls back to generic ones such as
        // damage.
        ClampedItemPropertyFunction f = PROPERTIES.getOrDefault(stack.m_41720_(), Map.of()).get(name);
        return f == null ? 0.0F : Math.max(0.0F, Math.min(1.0F, f.call(stack, level, entity, 0)));
    }
}
