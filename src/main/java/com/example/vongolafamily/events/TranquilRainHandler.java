/*
 * Implements a one-shot counter stance driven by a "tranquil hold" flag in the player's persistent
 * data. While the flag is set, each end-of-tick keeps a movement-speed modifier on the player and
 * zeroes their motion; once it clears, the modifier is removed. While holding and off cooldown,
 * the first incoming hurt event is cancelled, and its amount is dealt back to the attacker along
 * with an effect. That event also clears the hold, so the next tick lifts the speed lock. It then
 * starts a 200-tick cooldown and sends the end tick to the client.
 */
package com.example.vongolafamily.events;

import com.example.vongolafamily.networking.ModMessages;
import com.example.vongolafamily.networking.packet.SyncAbilityCooldownS2CPacket;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "vongolafamily")
public class TranquilRainHandler {

    private static final UUID TRANQUIL_SPEED_UUID =
            UUID.fromString("2d4e1e2a-0d7d-4c1a-b6ac-88c9b6db8f31");

    /**
     * Reads the hold flag. Other code sets it, and onLivingHurt clears it.
     */
    private static boolean isHolding(ServerPlayer player) {
        return player.getPersistentData().m_128471_("vongolafamily_tranquil_hold");
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;

        // Outside a hold, the modifier is only removed when it is present.
        if (!isHolding(player)) {
            var attr = player.m_21051_(Attributes.f_22279_);
            if (attr != null && attr.m_22111_(TRANQUIL_SPEED_UUID) != null) {
                attr.m_22120_(TRANQUIL_SPEED_UUID);
            }
            return;
        }

        var attr = player.m_21051_(Attributes.f_22279_);
        // The presence check means the modifier is added once per hold rather than once per tick.
        // With MULTIPLY_TOTAL, an amount of -1.0 scales the final speed by (1 - 1), which leaves
        // zero.
        if (attr != null && attr.m_22111_(TRANQUIL_SPEED_UUID) == null) {
            attr.m_22125_(new AttributeModifier(
                    TRANQUIL_SPEED_UUID,
                    "Tranquil Rain speed lock",
                    -1.0,
                    AttributeModifier.Operation.MULTIPLY_TOTAL
            ));
        }

        // m_20334_ is given zeros and f_19864_ is set on every held tick.
        player.m_20334_(0.0, 0.0, 0.0);
        player.f_19864_ = true;
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!isHolding(player)) return;

        long time = player.f_19853_.m_46467_();
        long cdUntil = player.getPersistentData().m_128454_("vongolafamily_tranquil_cd");
        // Hits taken during the cooldown are not cancelled, and the hold flag stays set.
        if (time < cdUntil) return;

        // The amount is read before cancelling so it can be reflected in full.
        float dmg = event.getAmount();
        event.setCanceled(true);

        // The first source entity is preferred, with the second used as a fallback when it is
        // null; any non-living source, or one failing m_6084_, takes no reflected damage.
        var attacker = event.getSource().m_7639_();
        if (attacker == null) attacker = event.getSource().m_7640_();

        if (attacker instanceof LivingEntity le && le.m_6084_()) {
            le.m_6469_(DamageSource.m_19344_(player), dmg);
            // 60 ticks is three seconds, at amplifier 1.
            le.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 1));
        }

        // Clearing the hold here makes the next player tick remove the speed modifier.
        player.getPersistentData().m_128379_("vongolafamily_tranquil_hold", false);

        // The cooldown lasts 200 ticks, ten seconds at 20 ticks per second. It is stored and sent
        // as an absolute game tick, not as a remaining duration.
        long cdEnd = time + 200;
        player.getPersistentData().m_128356_("vongolafamily_tranquil_cd", cdEnd);

        ModMessages.sendToPlayer(new SyncAbilityCooldownS2CPacket(cdEnd), player);
    }
}
