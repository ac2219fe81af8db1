// Stand-in for net.minecraft.world.item.crafting.RecipeManager, so the mod runs outside the game.
package net.minecraft.world.item.crafting;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

// Knows a recipe id when data/<ns>/recipes/<path>.json is on the classpath; the contents are not used.
public class RecipeManager {
    private final Map<ResourceLocation, Optional<Recipe<?>>> recipes = new HashMap<>();

    public Optional<? extends Recipe<?>> m_44043_(ResourceLocation id) { // byKey
        return recipes.computeIfAbsent(id, k -> {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            if (cl == null) cl = RecipeManager.class.getClassLoader();
            if (cl.getResource("data/" + k.m_135827_() + "/recipes/" + k.m_135815_() + ".json") == null) return Optional.empty();
            return Optional.of(new Recipe<>() {});
        });
    }
}
