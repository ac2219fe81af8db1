package com.example.vongolafamily.ability.rain;

import com.example.vongolafamily.capability.IFlame;
import com.example.vongolafamily.entity.ModEntities;
import com.example.vongolafamily.entity.PlayerCloneEntity;
import com.example.vongolafamily.events.EarlySummerRainHandler;
import com.example.vongolafamily.item.ModItems;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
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
            default -> EarlySummerRainHandler.fireRealSlash(sp);
        }
    }

    private static void duplicateRain(ServerPlayer sp, long now) {
        // One duplicate at a time; DuplicateRainHandler clears the flag when it ends.
        if (sp.getPersistentData().m_128471_("vongolafamily_duplicate_active")) return;
        if (!(sp.f_19853_ instanceof ServerLevel level)) return;

        Vec3 look = sp.m_20154_().m_82541_();
        Vec3 right = look.m_82537_(new Vec3(0, 1, 0)).m_82541_();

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
}
