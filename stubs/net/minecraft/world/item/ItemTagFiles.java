// Stand-in for the game's item ids and item tags, so the mod runs outside the game.
package net.minecraft.world.item;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

// Item ids (from the item registry, vanilla constants included) and item tags read from
// data/<ns>/tags/items/<path>.json on the classpath, merged over all copies, loaded on first use.
final class ItemTagFiles {
    private static final Map<String, Set<String>> TAGS = new HashMap<>();

    private ItemTagFiles() {}

    static String idOf(Item item) {
        if (item == null) return null;
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(item);
        return key == null ? null : key.toString();
    }

    static Item byId(String id) {
        Objects.requireNonNull(Items.AIR); // loading Items puts the vanilla items in the registry
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
    }

    static boolean contains(ResourceLocation tag, Item item) {
        String id = idOf(item);
        return id != null && values(tag.toString()).contains(id);
    }

    static synchronized Set<String> values(String tagId) {
        Set<String> cached = TAGS.get(tagId);
        if (cached != null) return cached;
        TAGS.put(tagId, Collections.emptySet()); // guards against cyclic references
        Set<String> out = new LinkedHashSet<>();
        ResourceLocation rl = new ResourceLocation(tagId);
        String file = "data/" + rl.m_135827_() + "/tags/items/" + rl.m_135815_() + ".json";
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            if (cl == null) cl = ItemTagFiles.class.getClassLoader();
            Enumeration<URL> urls = cl.getResources(file);
            while (urls.hasMoreElements()) {
                try (Reader r = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    JsonObject json = JsonParser.parseReader(r).getAsJsonObject();
                    if (json.has("replace") && json.get("replace").getAsBoolean()) out.clear();
                    if (!json.has("values")) continue;
                    for (JsonElement e : json.getAsJsonArray("values")) {
                        // Object entries are added even with "required": false and no such item,
                        // where the game leaves out such optional entries.
                        String v = e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString();
                        if (v.startsWith("#")) out.addAll(values(new ResourceLocation(v.substring(1)).toString()));
                        else out.add(new ResourceLocation(v).toString());
                    }
                }
            }
        } catch (Exception e) {
            // An unreadable or malformed tag file fails the lookup with this exception, where the
            // game logs a broken tag file and goes on.
            throw new IllegalStateException("Couldn't read item tag " + tagId + " from " + file, e);
        }
        Set<String> result = Collections.unmodifiableSet(new HashSet<>(out));
        TAGS.put(tagId, result);
        return result;
    }
}
