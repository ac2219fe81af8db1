/*
 * Boots the mod and checks what it registered: the number of items in the vongolafamily namespace,
 * one entity type and one mob effect, both network channels, the Curios slot types, the key
 * mappings and the top-level commands.
 */
package com.example.vongolafamily;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import com.example.vongolafamily.client.RingKeyBindings;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import standin.Driver;
import top.theillusivec4.curios.api.CuriosApi;

/** Job A1: the mod loads as Forge would. */
class StartTest {

    @Test
    void bootRegistersEverythingOnce() {
        Driver.boot();
        // Only keys in the mod's namespace are counted, so other items in the same registry cannot
        // change the 38.
        long items = ForgeRegistries.ITEMS.getKeys().stream().filter(k -> k.toString().startsWith("vongolafamily:")).count();
        assertEquals(38, items);
        assertNotNull(ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("vongolafamily:natsu")));
        assertNotNull(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("vongolafamily:hyper_will_mode")));
        assertTrue(NetworkRegistry.channels.containsKey(new ResourceLocation("vongolafamily:messages")));
        assertTrue(NetworkRegistry.channels.containsKey(new ResourceLocation("vongolafamily:main")));
        // Map equality checks each slot's exact size and also that no other slot type was
        // declared.
        assertEquals(Map.of("ring", 2, "gloves", 1, "weapon_box", 4), CuriosApi.getSlotTypes());
        assertTrue(RegisterKeyMappingsEvent.REGISTERED.containsAll(List.of(RingKeyBindings.ACTIVATE_SKY_FLIGHT,
                RingKeyBindings.ACTIVATE_RING_ABILITY, RingKeyBindings.ACTIVATE_SECONDARY_ABILITY,
                RingKeyBindings.TOGGLE_WEAPON_BOX, RingKeyBindings.OPEN_RING_MENU)));
        // The list's size equals its deduplicated set's size only if no key mapping was registered
        // twice.
        assertEquals(RegisterKeyMappingsEvent.REGISTERED.size(), Set.copyOf(RegisterKeyMappingsEvent.REGISTERED).size());
        Set<String> commands = Driver.commands.m_82094_().getRoot().getChildren().stream()
                .map(n -> n.getName()).collect(Collectors.toSet());
        // The listed roots must be present, but other command names are allowed; on failure the
        // message shows every root found.
        assertTrue(commands.containsAll(Set.of("flame", "hyperwill", "cell", "realm", "resetabilitycooldowns", "throwshigure")), commands.toString());
    }
}
