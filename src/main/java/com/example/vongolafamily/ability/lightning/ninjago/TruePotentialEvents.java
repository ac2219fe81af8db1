/*
 * Applies the server-side effects of the mob effect registered as vongolafamily:true_potential,
 * each based on whether a server player currently has it. At the end of each tick, it starts a
 * cooldown once a stored active-until time has passed. It also shows particles and keeps a speed
 * modifier in step with the effect. Jump and hurt events give a higher jump and send part of the
 * incoming damage back to the attacker.
 */
package com.example.vongolafamily.ability.lightning.ninjago;

import com.mojang.math.Vector3f;

import java.util.UUID;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "vongolafamily", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class TruePotentialEvents {

    /**
     * The fixed UUID lets each tick find this exact modifier again. That way it is added only once
     * and can be removed by id.
     */
    private static final UUID TRUE_POTENTIAL_SPEED_UUID = UUID.fromString("7b0bcd52-8d7e-4c5f-9d2a-7d35b9c5f111");
    private static final ResourceLocation TRUE_POTENTIAL_ID = new ResourceLocation("vongolafamily", "true_potential");
    /**
     * Both keys hold world game-time stamps in the player's persistent NBT. A missing key reads as
     * 0, which means "none".
     */
    private static final String CD_END_KEY = "vongolafamily_ninjago_true_potential_cd_end";
    private static final String ACTIVE_UNTIL_KEY = "vongolafamily_ninjago_true_potential_active_until";

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;

        boolean hasEffect = hasTruePotential(player);
        long now = player.f_19853_.m_46467_();

        if (!hasEffect) {
            long activeUntil = player.getPersistentData().m_128454_(ACTIVE_UNTIL_KEY);
            // Example: with activeUntil 1000 and no effect at tick 1000, the cooldown end becomes
            // 1000 + COOLDOWN_TICKS. The stamp is then reset to 0, so this runs only once per
            // activation.
            if (activeUntil != 0 && now >= activeUntil) {
                player.getPersistentData().m_128356_(CD_END_KEY, now + NinjagoActivateTruePotentialC2SPacket.COOLDOWN_TICKS); // 60s
                player.getPersistentData().m_128356_(ACTIVE_UNTIL_KEY, 0);
            }
        }

        if (hasEffect && player.f_19853_ instanceof ServerLevel level) {
            // The tick counter gives three particle rhythms: every 3, 6 and 5 ticks. At tick 30
            // all three fire together.
            if (player.f_19797_ % 3 == 0) {
                level.m_8767_(ParticleTypes.f_123810_, player.m_20185_(), player.m_20186_() + 0.35, player.m_20189_(), 2, 0.25, 0.25, 0.25, 0.005);
            }
            if (player.f_19797_ % 6 == 0) {
                level.m_8767_(ParticleTypes.f_175830_, player.m_20185_(), player.m_20186_() + 0.6, player.m_20189_(), 1, 0.2, 0.2, 0.2, 0.01);
            }
            // Blue flame aura
            if (player.f_19797_ % 5 == 0) {
                level.m_8767_(ParticleTypes.f_175830_, player.m_20185_(), player.m_20186_() + 0.9, player.m_20189_(), 2, 0.4, 0.6, 0.4, 0.01);
                var blue = new DustParticleOptions(new Vector3f(0.2f, 0.6f, 1.0f), 0.8f);
                level.m_8767_(blue, player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 3, 0.45, 0.65, 0.45, 0.0);
            }
        }

        // The attribute can be absent, so it is checked before use. Adding only when the modifier
        // is missing and removing only when it is present keeps the change to one modifier.
        if (player.m_21051_(Attributes.f_22279_) != null) {
            var attr = player.m_21051_(Attributes.f_22279_);
            var modifier = attr.m_22111_(TRUE_POTENTIAL_SPEED_UUID);
            if (hasEffect && modifier == null) {
                // MULTIPLY_TOTAL with 0.25 scales the final movement speed by 1.25. For example, a
                // base of 0.1 becomes 0.125.
                attr.m_22118_(new AttributeModifier(TRUE_POTENTIAL_SPEED_UUID, "True Potential Speed", 0.25, AttributeModifier.Operation.MULTIPLY_TOTAL));
            } else if (!hasEffect && modifier != null) {
                attr.m_22120_(TRUE_POTENTIAL_SPEED_UUID);
            }
        }
    }

    @SubscribeEvent
    public static void onJump(LivingEvent.LivingJumpEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!hasTruePotential(player)) return;
        Vec3 velocity = player.m_20184_();
        // Vertical speed is raised to at least 0.7 but never lowered, so a stronger jump is left
        // as it is.
        player.m_20334_(velocity.f_82479_, Math.max(velocity.f_82480_, 0.7), velocity.f_82481_);
        // Marking the player hurt makes the server send the changed velocity to the client.
        // Without it the client would not see the higher jump.
        player.f_19864_ = true;
    }

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!hasTruePotential(player)) return;

        // The responsible entity is used, not the direct one, so the shooter of a projectile is
        // the one hit back.
        Entity src = event.getSource().m_7639_();
        if (src instanceof LivingEntity attacker) {
            if (attacker == player) return;
            // The return damage is 1.5 plus 35% of the hit, capped at 6. For example, a 10-damage
            // hit returns 1.5 + 3.5 = 5.0, and a 20-damage hit returns 6.
            float reflect = Math.min(6.0f, 1.5f + event.getAmount() * 0.35f);
            attacker.m_6469_(DamageSource.m_19335_(player), reflect);
        }
    }

    private static boolean hasTruePotential(ServerPlayer player) {
        // The effect is looked up by id on each call. If nothing is registered under that id, the
        // result is null and every check here is false.
        MobEffect effect = truePotentialEffect();
        return effect != null && player.m_21023_(effect);
    }

    private static MobEffect truePotentialEffect() {
        return ForgeRegistries.MOB_EFFECTS.getValue(TRUE_POTENTIAL_ID);
    }
}
