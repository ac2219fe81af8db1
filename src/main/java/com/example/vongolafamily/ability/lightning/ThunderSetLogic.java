/*
 * Activates Thunder Set for a Lightning flame user. First the maximum stamina is set, and then the
 * flame, ring and horn gates must pass. After that, stamina is refilled, the THUNDER_SET effect is
 * applied with a duration scaled by level, and two attribute modifiers are added. Activation also
 * spawns a visual-only bolt on the player, damages nearby living entities and may place fire
 * around the player's feet. The modifiers carry fixed UUIDs so that removeAttributeBuffs can find
 * and remove them; this class does not call it itself.
 */
package com.example.vongolafamily.ability.lightning;

import com.example.vongolafamily.ability.stamina.Stamina;
import com.example.vongolafamily.effect.ModEffects;
import com.example.vongolafamily.util.LightningGates;
import com.example.vongolafamily.util.RingRequirementHelper;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

public class ThunderSetLogic {
    /**
     * Fixed identifiers let applyAttributeBuffs detect a modifier that is already present, and let
     * removeAttributeBuffs remove exactly these two modifiers.
     */
    private static final UUID THUNDER_SET_SPEED_UUID = UUID.fromString("b8e6b5c2-6d1b-4f4c-9a8e-111111111111");
    private static final UUID THUNDER_SET_STRENGTH_UUID = UUID.fromString("c7f9d3a1-91e3-4a88-bbbb-222222222222");

    private static void spawnActivationLightning(ServerLevel level, ServerPlayer player) {
        LightningBolt bolt = EntityType.f_20465_.m_20615_(level);
        if (bolt == null) return;

        // Spawn directly on the player
        bolt.m_6027_(player.m_20185_(), player.m_20186_(), player.m_20189_());
        // Both position calls place the bolt at the player's feet coordinates. The damage comes
        // separately from damageNearby.
        bolt.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());

        // Credit the player as the cause
        bolt.m_20879_(player);

        // "Cosmetic" lightning: no fire, no damage
        bolt.m_20874_(true); // visual only

        level.m_7967_(bolt);
    }

    // Thunder Set: refill stamina scaled by hyper level, gate by lightning flame, ring and horns
    public static void tryActivate(ServerPlayer player, int hyperWillLevel) {
        // Max stamina is set before any gate; the refill comes only with an activation that passes
        // them all. It reads the stored hyper level, not the hyperWillLevel argument; for example,
        // level 5 gives a max of 150.
        int hyperLevel = player.getPersistentData().m_128451_("vongolafamily_hyper_level");
        int maxStamina = 100 + (hyperLevel * 10);
        Stamina.setMax(player, maxStamina);
        if (!LightningGates.isLightningFlame(player)) {
            player.m_5661_(Component.m_237113_("You must be a Lightning flame user."), true);
            return;
        }
        if (!RingRequirementHelper.hasRequiredFlameRing(player, "Lightning")) {
            player.m_5661_(Component.m_237113_("Lightning Vongola Ring required."), true);
            return;
        }
        if (!LightningGates.hasThunderHorns(player)) {
            player.m_5661_(Component.m_237113_("Thunder Horns required."), true);
            return;
        }
        // An effect that is already active stops activation before the refill, so pressing again
        // can't top up stamina. The maximum set above still applies.
        if (player.m_21023_(ModEffects.THUNDER_SET.get())) {
            player.m_5661_(Component.m_237113_("Thunder Set is already active."), true);
            return;
        }
        Stamina.fillToMax(player);
        // The duration uses the argument, not the stored level. For example, level 5 gives 2400 +
        // 1000 = 3400 ticks. The effect is applied at amplifier 0, with ambient and particles off
        // and the icon shown.
        int durationTicks = 2400 + (hyperWillLevel * 200);
        // Apply status effect
        player.m_7292_(new MobEffectInstance(ModEffects.THUNDER_SET.get(), durationTicks, 0, false, false, true));
        applyAttributeBuffs(player);

        // Activation lightning, shock damage and fire around the player
        if (player.f_19853_ instanceof ServerLevel level) {

            spawnActivationLightning(level, player);
            damageNearby(level, player, 6.0, 6.0f);
            igniteNearby(level, player.m_20183_(), 4, 0.10f); // 10% chance around feet
        }
    }

    /**
     * Each modifier is added only when its attribute exists and no modifier with its UUID is
     * already present, so a second activation doesn't add a second copy. The speed modifier
     * multiplies the total by 15%, and the strength modifier adds a flat 3.
     */
    private static void applyAttributeBuffs(ServerPlayer player) {
        if (player.m_21051_(Attributes.f_22279_) != null &&
                player.m_21051_(Attributes.f_22279_).m_22111_(THUNDER_SET_SPEED_UUID) == null) {
            player.m_21051_(Attributes.f_22279_).m_22118_(
                    new AttributeModifier(THUNDER_SET_SPEED_UUID, "Thunder Set Speed", 0.15,
                            AttributeModifier.Operation.MULTIPLY_TOTAL)
            );
        }

        if (player.m_21051_(Attributes.f_22281_) != null &&
                player.m_21051_(Attributes.f_22281_).m_22111_(THUNDER_SET_STRENGTH_UUID) == null) {
            player.m_21051_(Attributes.f_22281_).m_22118_(
                    new AttributeModifier(THUNDER_SET_STRENGTH_UUID, "Thunder Set Strength", 3.0,
                            AttributeModifier.Operation.ADDITION)
            );
        }
    }

    /**
     * Checks each attribute for null before removing its modifier by UUID.
     */
    public static void removeAttributeBuffs(ServerPlayer player) {
        if (player.m_21051_(Attributes.f_22279_) != null) {
            player.m_21051_(Attributes.f_22279_).m_22120_(THUNDER_SET_SPEED_UUID);
        }
        if (player.m_21051_(Attributes.f_22281_) != null) {
            player.m_21051_(Attributes.f_22281_).m_22120_(THUNDER_SET_STRENGTH_UUID);
        }
    }

    /**
     * The box grows by radius on every axis. With radius 6, it reaches 6 blocks past the player's
     * box in every direction, including up and down. The player and dead entities are skipped.
     */
    private static void damageNearby(ServerLevel level, ServerPlayer player, double radius, float damage) {
        AABB box = player.m_20191_().m_82400_(radius);
        for (LivingEntity e : level.m_6443_(LivingEntity.class, box, ent -> ent != player && ent.m_6084_())) {
            e.m_6469_(DamageSource.f_19306_, damage);
        }
    }

    /**
     * Visits a (2·range+1)² square over three layers, which is 9×9×3 = 243 positions for range 4,
     * and rolls the chance at each one. Fire is placed above a block only when the roll is at most
     * chance, the space above is empty and the block passes the state test.
     */
    private static void igniteNearby(ServerLevel level, BlockPos center, int range, float chance) {
        for (int dx = -range; dx <= range; dx++) {
            for (int dz = -range; dz <= range; dz++) {
                for (int dy = -1; dy <= 1; dy++) {
                    if (level.f_46441_.m_188501_() > chance) continue;
                    BlockPos p = center.m_7918_(dx, dy, dz);
                    BlockPos above = p.m_7494_();
                    if (level.m_46859_(above) && level.m_8055_(p).m_60804_(level, p)) {
                        // Flag 11 combines the standard flags 1, 2 and 8: a neighbour update, a
                        // send to clients and a forced rerender.
                        level.m_7731_(above, Blocks.f_50083_.m_49966_(), 11);
                    }
                }
            }
        }
    }
}
