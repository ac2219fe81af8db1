/*
 * Unlocks one recipe, vongolafamily:ninjago_ring_secret, for players whose UUID is on a fixed
 * list, each time they log in to the server. Other players and non-server entities are ignored.
 */
package com.example.vongolafamily.ability.lightning.ninjago;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "vongolafamily", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class NinjagoRecipeUnlocker {
    /**
     * Only an exact UUID match passes. Adding an entry grants the recipe on that player's next
     * login.
     */
    private static final List<UUID> ALLOWED = List.of(
            UUID.fromString("c8241e2c-b8f4-4b66-a7ac-30a4d36a9b2e")
    );

    private static final ResourceLocation SECRET_RECIPE_ID = new ResourceLocation("vongolafamily", "ninjago_ring_secret");

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!ALLOWED.contains(player.m_20148_())) return;

        // The recipe manager's lookup is empty if no recipe with this id is loaded. In that case
        // nothing is awarded and no error is raised.
        Optional<? extends Recipe<?>> opt = player.f_8924_.m_129894_().m_44043_(SECRET_RECIPE_ID);
        if (opt.isPresent()) {
            Recipe<?> recipe = opt.get();
            player.m_7281_(List.of(recipe));
        }
    }
}
