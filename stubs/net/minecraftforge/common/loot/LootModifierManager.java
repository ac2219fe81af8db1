// Stand-in for net.minecraftforge.common.loot.LootModifierManager, so the mod runs outside the game.
package net.minecraftforge.common.loot;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraftforge.registries.ForgeRegistries;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

// Reads data/forge/loot_modifiers/global_loot_modifiers.json and the modifier files it names from the
// classpath (host hook: load() once the registries are filled, then modifyLoot for each generated loot).
public class LootModifierManager {
    private static final Logger LOGGER = LoggerFactory.getLogger(LootModifierManager.class);
    private static Map<ResourceLocation, IGlobalLootModifier> modifiers = Map.of();

    /**
     * Forge rebuilds the modifiers from data packs on every resource reload, while this stub reads
     * the classpath only when load() is called.
     */
    public static void load() {
        Objects.requireNonNull(Items.AIR); // loading Items puts the vanilla items in the registry
        Set<ResourceLocation> entries = new LinkedHashSet<>();
        for (JsonObject list : read("data/forge/loot_modifiers/global_loot_modifiers.json")) {
            if (list.has("replace") && list.get("replace").getAsBoolean()) entries.clear();
            for (JsonElement e : list.getAsJsonArray("entries")) entries.add(new ResourceLocation(e.getAsString()));
        }
        Map<ResourceLocation, IGlobalLootModifier> out = new LinkedHashMap<>();
        for (ResourceLocation id : entries) {
            List<JsonObject> files = read("data/" + id.m_135827_() + "/loot_modifiers/" + id.m_135815_() + ".json");
            try {
                if (files.isEmpty()) throw new IllegalArgumentException("no file");
                JsonObject json = files.get(files.size() - 1);
                ResourceLocation type = new ResourceLocation(json.get("type").getAsString());
                Codec<? extends IGlobalLootModifier> codec = ForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.get().getValue(type);
                if (codec == null) throw new IllegalArgumentException("unknown type " + type);
                out.put(id, codec.decode(json));
            } catch (RuntimeException e) {
                LOGGER.error("Loot modifier {} could not be read", id, e);
            }
        }
        modifiers = Collections.unmodifiableMap(out);
    }

    public static Map<ResourceLocation, IGlobalLootModifier> getAllLootMods() { return modifiers; }

    /**
     * Forge's manager has no such method; in Forge, ForgeHooks.modifyLoot applies the modifiers.
     */
    public static ObjectArrayList<ItemStack> modifyLoot(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        for (IGlobalLootModifier m : modifiers.values()) generatedLoot = m.apply(generatedLoot, context);
        return generatedLoot;
    }

    private static List<JsonObject> read(String path) {
        List<JsonObject> out = new ArrayList<>();
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            if (cl == null) cl = LootModifierManager.class.getClassLoader();
            Enumeration<URL> urls = cl.getResources(path);
            while (urls.hasMoreElements())
                try (Reader r = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    out.add(JsonParser.parseReader(r).getAsJsonObject());
                }
        } catch (java.io.IOException e) {
            throw new IllegalStateException("Couldn't read " + path, e);
        }
        return out;
    }
}
