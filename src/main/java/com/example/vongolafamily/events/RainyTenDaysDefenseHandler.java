/*
 * Roots a player in place and makes them immune to damage while their persistent flag
 * vongolafamily_rainy10_hold is set. On each end-phase tick the handler either applies a
 * fixed-UUID attribute modifier and zeroes the player's motion, or removes that modifier once the
 * flag is cleared. Setting or clearing the flag is therefore enough to switch the effect on or
 * off.
 */
package com.example.vongolafamily.events;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "vongolafamily")
public class RainyTenDaysDefenseHandler {

    /**
     * A fixed UUID lets a later tick find and remove this same modifier, and lets the presence
     * check avoid stacking new ones.
     */
    private static final UUID RAINY_SPEED_UUID =
            UUID.fromString("6b8cc3d1-7fd8-4c63-9fd2-4f1a2e1e66a1");

    private static boolean isHolding(ServerPlayer sp) {
        return sp.getPersistentData().m_128471_("vongolafamily_rainy10_hold");
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent e) {
        if (e.phase != TickEvent.Phase.END) return;
        if (!(e.player instanceof ServerPlayer sp)) return;

        // If not holding: remove the speed-lock attribute modifier
        if (!isHolding(sp)) {
            AttributeInstance attr = sp.m_21051_(Attributes.f_22279_);
            // Removal happens only when the modifier is present, so ticks with the flag off change
            // nothing.
            if (attr != null && attr.m_22111_(RAINY_SPEED_UUID) != null) {
                attr.m_22120_(RAINY_SPEED_UUID);
            }
            return;
        }

        // ---- Rooted in place (attribute) ----
        AttributeInstance attr = sp.m_21051_(Attributes.f_22279_);
        if (attr != null && attr.m_22111_(RAINY_SPEED_UUID) == null) {
            // MULTIPLY_TOTAL with -1.0 multiplies the final value by (1 + -1.0) = 0, so the
            // attribute ends at zero whatever other modifiers add.
            attr.m_22125_(new AttributeModifier(
                    RAINY_SPEED_UUID,
                    "Rainy Ten Days speed lock",
                    -1.0,
                    AttributeModifier.Operation.MULTIPLY_TOTAL
            ));
        }

        // Cancel motion immediately
        sp.m_20334_(0.0, 0.0, 0.0);
        sp.f_19864_ = true;
    }

    // ---- Immunity: Rainy owner takes NO DAMAGE while holding ----
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent e) {
        if (!(e.getEntity() instanceof ServerPlayer sp)) return;
        if (!isHolding(sp)) return;

        // Cancels every hurt event for this player while the flag is set, whatever the source.
        e.setCanceled(true);
    }
}
