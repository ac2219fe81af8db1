/*
 * Two server-side rain abilities, each gated by a per-player cooldown kept as an absolute tick
 * deadline in the player's persistent data. The shell ability clamps a charge level and pays a
 * sand cost through consumeSand. It then starts a one-second cooldown and fires a fan of
 * projectiles whose damage, splash and spread grow with the charge. The pool ability starts a
 * twenty-second cooldown, sends that deadline to the player's client, and hits every other live
 * entity in a flat box around the caster.
 */
package com.example.vongolafamily.ability.rain;

import com.example.vongolafamily.entity.ModEntities;
import com.example.vongolafamily.entity.projectile.RainShellProjectile;
import com.example.vongolafamily.networking.ModMessages;
import com.example.vongolafamily.networking.packet.SyncAbilityCooldownS2CPacket;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class MareRainAbilities {
    public static void explosiveSeaShells(ServerPlayer sp, int requestedChargeLevel) {
        long now = sp.f_19853_.m_46467_();
        long cdUntil = sp.getPersistentData().m_128454_("vongolafamily_mare_rain_shells_cd");

        // The deadline is an absolute tick, so the time left is a subtraction; e.g. deadline 1030
        // at tick 1000 leaves 30 ticks, shown as 1.5s at 20 ticks per second.
        if (now < cdUntil) {
            long ticksLeft = cdUntil - now;
            double secsLeft = ticksLeft / 20.0;
            sp.m_5661_(Component.m_237113_(String.format("Explosive Sea Shells cooldown: %.1fs", secsLeft)), true);
            return;
        }

        // Out-of-range requests are pulled into 0..5: -3 becomes 0 and 9 becomes 5.
        int chargeLevel = Math.max(0, Math.min(requestedChargeLevel, 5));

        // Only levels 0 to 5 get here, and level 5 falls into the default branch, which costs 6.
        int sandCost = switch (chargeLevel) {
            case 0 -> 1;
            case 1 -> 2;
            case 2 -> 3;
            case 3 -> 4;
            case 4 -> 5;
            default -> 6;
        };

        // The shell count matches the sand cost at every level, chargeLevel + 1, so each shell
        // costs one sand.
        int shellCount = switch (chargeLevel) {
            case 0 -> 1;
            case 1 -> 2;
            case 2 -> 3;
            case 3 -> 4;
            case 4 -> 5;
            default -> 6;
        };

        // The cooldown is written only after payment succeeds, so a player without enough sand can
        // retry at once.
        if (!consumeSand(sp, sandCost)) {
            sp.m_5661_(Component.m_237113_("You need sand to form rain shells."), true);
            return;
        }

        // 20 ticks is one second.
        sp.getPersistentData().m_128356_("vongolafamily_mare_rain_shells_cd", now + 20L);

        if (!(sp.f_19853_ instanceof ServerLevel sl)) return;

        Vec3 look = sp.m_20154_().m_82541_();
        Vec3 eye = sp.m_146892_();
        // The cross product of the look vector with world up gives a sideways axis for the fan;
        // looking straight up or down makes it nearly zero, which cannot be normalized, so the x
        // axis is used instead.
        Vec3 right = look.m_82537_(new Vec3(0, 1, 0));
        if (right.m_82556_() < 1.0E-4) {
            right = new Vec3(1, 0, 0);
        } else {
            right = right.m_82541_();
        }

        float damage = switch (chargeLevel) {
            case 0 -> 5.0f;
            case 1 -> 5.5f;
            case 2 -> 6.0f;
            case 3 -> 6.5f;
            case 4 -> 7.0f;
            default -> 8.0f;
        };

        float splashRadius = switch (chargeLevel) {
            case 0 -> 1.5f;
            case 1 -> 1.6f;
            case 2 -> 1.8f;
            case 3 -> 2.0f;
            case 4 -> 2.2f;
            default -> 2.4f;
        };

        // Level 0 gives 5.0 - 2.5 = 2.5 and level 5 gives 8.0 - 2.5 = 5.5, both above the floor of
        // 2.
        float splashDamage = Math.max(2.0f, damage - 2.5f);

        for (int shellIndex = 0; shellIndex < shellCount; shellIndex++) {
            // Shells are spread symmetrically about the look direction: 3 shells get offsets -1,
            // 0, 1 and 4 shells get -1.5, -0.5, 0.5, 1.5.
            double spreadIndex = (shellCount == 1) ? 0.0 : (shellIndex - (shellCount - 1) / 2.0);
            double spreadAmount = 0.08 + (chargeLevel * 0.01);

            // At level 3 the step is 0.08 + 0.03 = 0.11, so the four shells lean by -0.165,
            // -0.055, 0.055 and 0.165 of the side axis before renormalizing.
            Vec3 dir = look.m_82549_(right.m_82490_(spreadIndex * spreadAmount)).m_82541_();
            RainShellProjectile shell = new RainShellProjectile(ModEntities.RAIN_SHELL_PROJECTILE.get(), sl, sp);
            // Each shell starts just below the eye so it leaves from the caster's face.
            shell.m_6034_(eye.f_82479_, eye.f_82480_ - 0.1, eye.f_82481_);
            shell.setShellStats(damage, splashRadius, splashDamage);
            shell.m_6686_(dir.f_82479_, dir.f_82480_, dir.f_82481_, 2.4f, 2.0f);
            sl.m_7967_(shell);
        }

        sl.m_8767_(ParticleTypes.f_123795_, eye.f_82479_, eye.f_82480_, eye.f_82481_, 8, 0.08, 0.08, 0.08, 0.02);
        sp.f_19853_.m_5594_(null, sp.m_20183_(), SoundEvents.f_11776_, SoundSource.PLAYERS, 0.8f, 1.15f);
    }

    public static void poolOfRain(ServerPlayer sp) {
        long now = sp.f_19853_.m_46467_();
        long cdUntil = sp.getPersistentData().m_128454_("vongolafamily_mare_rain_pool_cd");

        if (now < cdUntil) {
            long ticksLeft = cdUntil - now;
            double secsLeft = ticksLeft / 20.0;
            sp.m_5661_(Component.m_237113_(String.format("Pool of Rain cooldown: %.1fs", secsLeft)), true);
            return;
        }

        // 400 ticks is a twenty-second cooldown; the deadline, not a duration, is sent to the
        // client.
        long cdEnd = now + 400L;
        sp.getPersistentData().m_128356_("vongolafamily_mare_rain_pool_cd", cdEnd);
        ModMessages.sendToPlayer(
                new SyncAbilityCooldownS2CPacket(cdEnd),
                sp
        );

        if (!(sp.f_19853_ instanceof ServerLevel sl)) return;

        final double radius = 9.0;
        Vec3 center = sp.m_20182_();

        // Each particle layer's horizontal spread is a fraction of the radius, so the visuals
        // scale with the area.
        sl.m_8767_(ParticleTypes.f_123804_, center.f_82479_, center.f_82480_ + 0.2, center.f_82481_, 120, radius * 0.55, 0.15, radius * 0.55, 0.02);
        sl.m_8767_(ParticleTypes.f_123795_, center.f_82479_, center.f_82480_ + 0.15, center.f_82481_, 40, radius * 0.45, 0.10, radius * 0.45, 0.02);
        sl.m_8767_(ParticleTypes.f_123769_, center.f_82479_, center.f_82480_ + 0.1, center.f_82481_, 30, radius * 0.35, 0.05, radius * 0.35, 0.01);

        sp.f_19853_.m_5594_(null, sp.m_20183_(), SoundEvents.f_11917_, SoundSource.PLAYERS, 1.0f, 0.9f);

        // The box spans 9 blocks each way horizontally, 18 wide, but only from 1 below to 2.5
        // above the caster's position.
        AABB area = new AABB(
                center.f_82479_ - radius, center.f_82480_ - 1.0, center.f_82481_ - radius,
                center.f_82479_ + radius, center.f_82480_ + 2.5, center.f_82481_ + radius
        );

        for (LivingEntity target : sl.m_6443_(LivingEntity.class, area,
                e -> e.m_6084_() && e != sp)) {
            // The effect lasts 100 ticks, five seconds, at amplifier 10.
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 10, false, false, false));
            // Horizontal motion is zeroed and upward motion is cut: a target rising at 0.4 stops,
            // one falling at -0.3 keeps falling.
            target.m_20334_(0, Math.min(target.m_20184_().f_82480_, 0), 0);
            target.f_19864_ = true;
        }
    }

    private static boolean consumeSand(ServerPlayer sp, int amount) {
        // A zero or negative cost needs no sand and always succeeds.
        if (amount <= 0) return true;

        // Only take sand when the whole cost can be paid
        int available = 0;
        for (int slot = 0; slot < sp.m_150109_().m_6643_(); slot++) {
            ItemStack stack = sp.m_150109_().m_8020_(slot);
            if (stack.m_150930_(Items.f_41830_)) available += stack.m_41613_();
        }
        if (available < amount) return false;

        // Stacks are drained in slot order; e.g. cost 4 with stacks of 3 then 5 takes all 3, then
        // 1 from the next.
        int remaining = amount;
        for (int slot = 0; slot < sp.m_150109_().m_6643_(); slot++) {
            ItemStack stack = sp.m_150109_().m_8020_(slot);
            if (!stack.m_150930_(Items.f_41830_)) continue;

            int taken = Math.min(stack.m_41613_(), remaining);
            stack.m_41774_(taken);
            remaining -= taken;

            if (remaining <= 0) return true;
        }

        return false;
    }
}
