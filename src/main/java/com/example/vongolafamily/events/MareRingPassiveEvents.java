/*
 * Applies passives for a player with ModItems.MARE_RING_STORM in any Curios slot, in the END phase
 * and not when f_19853_.f_46443_ is set. On every tick it removes MobEffects.f_19615_ and emits
 * orbiting particles. On every 40th tick, each other living entity near the player takes 1.0
 * damage, a 40-tick f_19613_ effect and 2 durability loss on each armour slot. No state is kept
 * between ticks.
 */
package com.example.vongolafamily.events;

import com.example.vongolafamily.item.ModItems;
import com.mojang.math.Vector3f;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotResult;

@Mod.EventBusSubscriber(modid = "vongolafamily")
public class MareRingPassiveEvents {

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        Player player = event.player;
        if (player.f_19853_.f_46443_) return;

        Optional<SlotResult> equippedRing = CuriosApi.getCuriosHelper().findFirstCurio(
                player,
                stack -> stack.m_150930_(ModItems.MARE_RING_STORM.get())
        );

        if (equippedRing.isEmpty()) return;

        if (player.m_21023_(MobEffects.f_19615_)) {
            player.m_21195_(MobEffects.f_19615_);
        }
        spawnStormAuraParticles(player);

        // This return only gates the area pulse; the effect removal and the particles above still
        // run on every tick.
        if (player.f_19797_ % 40 != 0) return;

        // The filter admits any living entity other than the player, not only Enemy instances as
        // in the rain ring's aura.
        List<LivingEntity> nearbyEntities = player.f_19853_.m_6443_(
                LivingEntity.class,
                player.m_20191_().m_82400_(6.0D),
                entity -> entity != player && entity.m_6084_()
        );

        for (LivingEntity target : nearbyEntities) {
            target.m_6469_(DamageSource.f_19319_, 1.0F);

            target.m_7292_(new MobEffectInstance(
                    MobEffects.f_19613_,
                    40,
                    0
            ));

            damageArmor(target, 2);
        }
    }

    private static void spawnStormAuraParticles(Player player) {
        if (!(player.f_19853_ instanceof ServerLevel serverLevel)) return;

        double cx = player.m_20185_();
        double cy = player.m_20186_() + 1.0D;
        double cz = player.m_20189_();

        // t grows with the tick count, so the four points orbit over time. At tick 100, t is 8.0
        // radians, and the four points are a quarter turn apart.
        double t = player.f_19797_ * 0.08D;

        for (int i = 0; i < 4; i++) {
            double angle = t + (Math.PI * 2.0D * i / 4.0D);

            // The radius is 3 plus 3 times the roll, so a roll of 0.5 puts the point 4.5 out from
            // the centre.
            double radius = 3.0D + player.m_217043_().m_188500_() * 3.0D;

            double x = cx + Math.cos(angle) * radius;
            double z = cz + Math.sin(angle) * radius;
            // The height is cy plus the roll minus 0.5, so a roll of 0.5 leaves it at cy.
            double y = cy + (player.m_217043_().m_188500_() * 1.0D) - 0.5D;

            serverLevel.m_8767_(
                    new DustParticleOptions(new Vector3f(1.0F, 0.0F, 0.0F), 1.0F),
                    x, y, z,
                        1,
                    0.0D, 0.0D, 0.0D,   // spread
                    0.0D               // speed
            );
        }
    }
    /**
     * Each of the four armour slots is handled on its own, and empty ones are skipped in
     * damageArmorPiece.
     */
    private static void damageArmor(LivingEntity target, int amount) {
        damageArmorPiece(target, EquipmentSlot.HEAD, amount);
        damageArmorPiece(target, EquipmentSlot.CHEST, amount);
        damageArmorPiece(target, EquipmentSlot.LEGS, amount);
        damageArmorPiece(target, EquipmentSlot.FEET, amount);
    }

    private static void damageArmorPiece(LivingEntity target, EquipmentSlot slot, int amount) {
        ItemStack armorPiece = target.m_6844_(slot);
        if (armorPiece.m_41619_()) return;

        // The callback passed to m_41622_ receives the entity and calls m_21166_ with this same
        // slot.
        armorPiece.m_41622_(amount, target, entity -> entity.m_21166_(slot));
    }
}
