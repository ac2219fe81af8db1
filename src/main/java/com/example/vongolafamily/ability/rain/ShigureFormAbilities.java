package com.example.vongolafamily.ability.rain;

import com.example.vongolafamily.capability.IFlame;
import com.example.vongolafamily.entity.ModEntities;
import com.example.vongolafamily.entity.PlayerCloneEntity;
import com.example.vongolafamily.item.ModItems;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * The primary (V tap) of a Vongola Rain ring user. TriggerRingAbilityPacket has already checked
 * freeze, flame and ring; this class only dispatches on the selected Shigure form.
 */
public class ShigureFormAbilities {
    /**
     * Ticks between the tap and the slash that EarlySummerRainHandler fires.
     */
    private static final long EARLY_SUMMER_DELAY_TICKS = 10L;
    /**
     * 200 ticks at 20 per second is 10 seconds. The clone lives exactly as long.
     */
    private static final int DUPLICATE_DURATION_TICKS = 200;

    private ShigureFormAbilities() {
        // Utility
    }

    public static void handlePrimary(ServerPlayer sp, IFlame flame, long now) {
        // Every Shigure form needs the Shigure Soen-Ryu sword in the main hand, as the other Rain
        // handlers do.
        if (!sp.m_21205_().m_150930_(ModItems.SHIGURE_SOEN_RYU_SWORD.get())) return;

        IFlame.ShigureForm form = flame.getShigureForm();
        switch (form) {
            case EARLY_SUMMER_RAIN -> {
                // EarlySummerRainHandler fires the slash once now reaches the stored tick.
                sp.getPersistentData().m_128379_("vongolafamily_early_summer_pending", true);
                sp.getPersistentData().m_128356_("vongolafamily_early_summer_fire_tick", now + EARLY_SUMMER_DELAY_TICKS);
            }
            case DUPLICATE_RAIN -> duplicateRain(sp, now);
            // Hold forms, started and stopped by their own packets.
            case RAINY_EVERY_10_DAYS, TRANQUIL_RAIN -> {
            }
            default -> plainStrike(sp, form);
        }
    }

    private static void duplicateRain(ServerPlayer sp, long now) {
        // One duplicate at a time; DuplicateRainHandler clears the flag when it ends.
        if (sp.getPersistentData().m_128471_("vongolafamily_duplicate_active")) return;
        if (!(sp.f_19853_ instanceof ServerLevel level)) return;

        Vec3 look = sp.m_20154_().m_82541_();
        // Looking straight up or down leaves no horizontal right vector, so the x axis is used.
        Vec3 right = look.m_82537_(new Vec3(0, 1, 0));
        right = right.m_82556_() < 1.0E-4 ? new Vec3(1, 0, 0) : right.m_82541_();

        PlayerCloneEntity clone = new PlayerCloneEntity(ModEntities.PLAYER_CLONE.get(), level);
        // The duplicate appears 1.5 blocks to the player's right, facing the same way.
        clone.m_7678_(sp.m_20185_() + right.f_82479_ * 1.5, sp.m_20186_(), sp.m_20189_() + right.f_82481_ * 1.5,
                sp.m_146908_(), 0.0f);
        clone.setOwner(sp);
        clone.copyEquipmentFrom(sp);
        clone.setMaxLifeTicks(DUPLICATE_DURATION_TICKS);
        level.m_7967_(clone);

        sp.getPersistentData().m_128379_("vongolafamily_duplicate_active", true);
        sp.getPersistentData().m_128356_("vongolafamily_duplicate_end", now + DUPLICATE_DURATION_TICKS);
        sp.getPersistentData().m_128362_("vongolafamily_duplicate_uuid", clone.m_20148_());
    }

    /**
     * The shared strike of the forms nothing else describes: the Early Summer slash without its
     * delay, with the form's name on the action bar.
     */
    private static void plainStrike(ServerPlayer sp, IFlame.ShigureForm form) {
        if (!(sp.f_19853_ instanceof ServerLevel sl)) return;

        sp.m_5661_(Component.m_237113_(prettyFormName(form)), true);

        Vec3 look = sp.m_20154_().m_82541_();
        Vec3 right = look.m_82537_(new Vec3(0, 1, 0)).m_82541_();
        Vec3 center = sp.m_20182_().m_82520_(0, sp.m_20206_() * 0.60, 0).m_82549_(look.m_82490_(1.2));

        // Diagonal streak in front of the player, as in the Early Summer slash.
        int points = 18;
        double halfLength = 1.6;
        for (int i = 0; i < points; i++) {
            double t = (i / (double) (points - 1)) * 2.0 - 1.0; // -1..+1
            Vec3 pos = center.m_82549_(right.m_82490_(t * halfLength).m_82520_(0, (t * halfLength) * 0.6, 0));
            sl.m_8767_(ParticleTypes.f_123772_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 1, 0, 0, 0, 0);
            sl.m_8767_(ParticleTypes.f_123769_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 1, 0, 0, 0, 0);
        }

        sl.m_5594_(null, sp.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 0.8f, 1.15f);

        // 10 damage to living entities within 5 blocks inside a 90-degree cone.
        double range = 5.0;
        double arcDotThreshold = Math.cos(Math.toRadians(90.0 / 2.0));
        AABB area = sp.m_20191_().m_82377_(range, 2.5, range);

        for (Entity e : sp.f_19853_.m_6249_(sp, area, ent -> ent instanceof LivingEntity le && le.m_6084_() && le != sp)) {
            LivingEntity target = (LivingEntity) e;
            Vec3 toTarget = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0)
                    .m_82546_(sp.m_20182_())
                    .m_82541_();
            if (look.m_82526_(toTarget) < arcDotThreshold) continue;
            if (target.m_20270_(sp) > range) continue;
            target.m_6469_(DamageSource.m_19344_(sp), 10.0f);
        }
    }

    /**
     * AXLE_OF_RAIN becomes "Axle Of Rain", the same spelling CycleShigureFormPacket shows.
     */
    private static String prettyFormName(IFlame.ShigureForm form) {
        StringBuilder sb = new StringBuilder();
        for (String p : form.name().toLowerCase().split("_+")) {
            if (p.isEmpty()) continue;
            sb.append(Character.toUpperCase(p.charAt(0))).append(p.substring(1)).append(' ');
        }
        return sb.toString().trim();
    }
}
