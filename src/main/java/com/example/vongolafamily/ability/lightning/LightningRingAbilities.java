/*
 * Runs the Lightning ring's primary move and clears the Thunder Set state that this move ends.
 * handlePrimary holds Electtrico Reverse behind a tick cooldown stored in the player's persistent
 * data. Once the cooldown has passed, electtricoReverse spends stamina, clears Thunder Set through
 * clearThunderSet and hits the area around the player. Thunder Set counts as active when the
 * registered thunder_set effect is present or when any of three persistent boolean flags is set.
 * isThunderSetActive and clearThunderSet must therefore name the same three keys.
 */
package com.example.vongolafamily.ability.lightning;

import com.example.vongolafamily.ability.stamina.Stamina;
import com.example.vongolafamily.capability.IFlame;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;

public class LightningRingAbilities {

    private LightningRingAbilities() {
        // Utility
    }

    /**
     * Only the Electtrico Reverse move does anything here. now is a tick count that is compared
     * against the stored end tick of the cooldown.
     */
    public static void handlePrimary(ServerPlayer sp, IFlame flame, long now) {
        switch (flame.getLightningMove()) {
            case ELECTTRICO_REVERSE -> {
                long cdUntil = sp.getPersistentData().m_128454_("vongolafamily_electtrico_reverse_cd");
                if (now < cdUntil) {
                    // Remaining ticks are shown as whole seconds, rounded down. For example, 39
                    // ticks left shows 1s.
                    long secs = (cdUntil - now) / 20;
                    sp.m_5661_(Component.m_237113_("Electtrico Reverse cooldown: " + secs + "s"), true);
                    return;
                }
                electtricoReverse(sp);
                sp.getPersistentData().m_128356_("vongolafamily_electtrico_reverse_cd", now + 3000); // 150s
            }
            default -> {
            }
        }
    }

    /**
     * Looks the effect up by id in the registry on every call. Callers guard against a null
     * result.
     */
    public static MobEffect getThunderSetEffect() {
        return ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation(
                "vongolafamily",
                "thunder_set"
        ));
    }
    /**
     * When the lookup gives null, the effect check is skipped and only the three flags decide the
     * result.
     */
    public static boolean isThunderSetActive(ServerPlayer sp) {
        MobEffect thunderSet = getThunderSetEffect();
        if (thunderSet != null && sp.m_21023_(thunderSet)) return true;

        // fallback flags
        if (sp.getPersistentData().m_128471_("vongolafamily_thunder_set_active")) return true;
        if (sp.getPersistentData().m_128471_("vongolafamily_thunder_set")) return true;
        if (sp.getPersistentData().m_128471_("thunder_set_active")) return true;
        return false;
    }

    /**
     * Clears both sources that isThunderSetActive reads: the effect, when it is registered, and
     * all three flags.
     */
    public static void clearThunderSet(ServerPlayer sp) {
        // remove effect instance
        MobEffect thunderSet = getThunderSetEffect();
        if (thunderSet != null) {
            sp.m_21195_(thunderSet);
        }

        // also clear the Thunder Set state flags
        sp.getPersistentData().m_128379_("vongolafamily_thunder_set_active", false);
        sp.getPersistentData().m_128379_("vongolafamily_thunder_set", false);
        sp.getPersistentData().m_128379_("thunder_set_active", false);
    }

    /**
     * Needs at least 30 stamina but then drains everything left. For example, a player with 75
     * stamina loses all 75. With less than 30, the only result is a message.
     */
    public static void electtricoReverse(ServerPlayer sp) {
        // Check stamina
        int cur = Stamina.getCur(sp);
        int COST = 30;
        if (cur < COST) {
            sp.m_213846_(Component.m_237113_("Not enough stamina (need at least " + COST + ")."));
            return;
        }

        // Consume all remaining stamina and end Thunder Set
        Stamina.consume(sp, cur);
        // Thunder Set ends before any effect plays, whether or not the level is a server level.
        clearThunderSet(sp);
        // Effects at player position
        if (sp.f_19853_ instanceof ServerLevel sl) {

            sl.m_5594_(null, sp.m_20183_(), SoundEvents.f_12090_, SoundSource.PLAYERS, 0.9f, 1.0f); // thunder
            sl.m_5594_(null, sp.m_20183_(), SoundEvents.f_12089_, SoundSource.PLAYERS, 0.9f, 1.1f); // lightning hit

            // Close-range AoE damage
            double radius = 7.0D;
            float damage = 22.0F;
            // The player's box grows by 7 blocks on each horizontal side and by 3 blocks up and
            // down.
            AABB area = sp.m_20191_().m_82377_(radius, 3.0, radius);

            // The filter skips the player and dead entities. Each remaining living entity takes 22
            // damage credited to the player.
            for (Entity e : sp.f_19853_.m_6249_(sp, area, ent -> ent instanceof LivingEntity le && le.m_6084_() && le != sp)) {
                LivingEntity le = (LivingEntity) e;
                le.f_19802_ = 0; // bypass invuln for repeated zaps
                le.m_6469_(DamageSource.m_19344_(sp), damage);
            }

            // Lightning strikes scattered around the player
            int strikes = 10;
            for (int i = 0; i < strikes; i++) {
                // Each offset is uniform in [-7, 7), so the bolts land inside a square around the
                // player at the player's own height.
                double ox = (sl.f_46441_.m_188500_() * 2.0D - 1.0D) * radius;
                double oz = (sl.f_46441_.m_188500_() * 2.0D - 1.0D) * radius;

                LightningBolt bolt = EntityType.f_20465_.m_20615_(sl);
                if (bolt != null) {
                    bolt.m_6027_(sp.m_20185_() + ox, sp.m_20186_(), sp.m_20189_() + oz);
                    bolt.m_20874_(true); // cosmetic only
                    sl.m_7967_(bolt);
                }
            }

            // Burst particles
            sl.m_8767_(ParticleTypes.f_175830_, sp.m_20185_(), sp.m_20186_() + 1.0, sp.m_20189_(),
                    120, radius * 0.25, 1.0, radius * 0.25, 0.25);
        }
    }
}
