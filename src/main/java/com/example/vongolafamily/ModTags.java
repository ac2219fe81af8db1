/*
 * Declares the mod's item tag keys, one for each ring group. Each key is built once, at class
 * load, by a shared helper that places the given path under the "vongolafamily" namespace. Code
 * elsewhere can then compare items against these constants instead of rebuilding the keys.
 */
package com.example.vongolafamily;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public class ModTags {

    public static class Items {

        private static TagKey<Item> tag(String name) {
            return TagKey.m_203882_(Registry.f_122904_,
                    new ResourceLocation("vongolafamily", name));
        }

        public static final TagKey<Item> RINGS_SKY = tag("rings_sky");
        public static final TagKey<Item> RINGS_STORM = tag("rings_storm");
        public static final TagKey<Item> RINGS_RAIN = tag("rings_rain");
        public static final TagKey<Item> RINGS_SUN = tag("rings_sun");
        public static final TagKey<Item> RINGS_LIGHTNING = tag("rings_lightning");
        public static final TagKey<Item> RINGS_CLOUD = tag("rings_cloud");
        public static final TagKey<Item> RINGS_MIST = tag("rings_mist");
    }
}
