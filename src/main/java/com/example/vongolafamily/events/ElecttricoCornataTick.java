/*
 * Drives the Electtrico Cornata dash on the server while its active flag is set in the player's
 * persistent data. On each end-of-tick pass it checks the Lightning ring requirement, an active
 * thunder set, and a Lightning or Thunder flame with this move selected. If any check fails, it
 * calls stop, which clears the active and sound flags. While the dash runs, stamina drains once
 * per second, the player is pushed along the look direction, sparks are spawned, and living
 * entities just ahead are hit every 4 ticks.
 */
package com.example.vongolafamily.events;

import com.example.vongolafamily.ability.stamina.Stamina;
import com.example.vongolafamily.capability.FlameCapability;
import com.example.vongolafamily.capability.IFlame;
import com.example.vongolafamily.util.RingRequirementHelper;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber
public class ElecttricoCornataTick {

    private static final String KEY_ACTIVE = "vongolafamily_electtrico_cornata_active";
    private static final String KEY_LAST_DMG = "vongolafamily_electtrico_last_dmg_tick";
    private static final String KEY_SOUND_PLAYED = "vongolafamily_electtrico_cornata_sound_played";

    private static final int STAMINA_PER_SECOND = 20;
    private static final int TICKS_PER_SECOND = 20;

    private static MobEffect getThunderSetEffect() {
        ResourceLocation id = new ResourceLocation("vongolafamily", "thunder_set");
        return ForgeRegistries.MOB_EFFECTS.getValue(id);
    }

    /**
     * Any one source is enough: the thunder_set effect on the player, or any of three
     * persistent-data booleans. The null check covers the case where no effect is registered under
     * that id.
     */
    private static boolean isThunderSetActive(ServerPlayer sp) {
        MobEffect thunderSet = getThunderSetEffect();
        if (thunderSet != null && sp.m_21023_(thunderSet)) return true;

        // Secondary fallbacks
        if (sp.getPersistentData().m_128471_("vongolafamily_thunder_set_active")) return true;
        if (sp.getPersistentData().m_128471_("vongolafamily_thunder_set")) return true;
        if (sp.getPersistentData().m_128471_("thunder_set_active")) return true;

        return false;
    }

    private static void stop(ServerPlayer sp) {
        sp.getPersistentData().m_128379_(KEY_ACTIVE, false);
        sp.getPersistentData().m_128379_(KEY_SOUND_PLAYED, false);
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer sp)) return;

        if (!sp.getPersistentData().m_128471_(KEY_ACTIVE)) return;

        // Hard requirements: ring requirements + thunder set active
        if (!RingRequirementHelper.hasRequiredFlameRing(sp, "Lightning")) {
            stop(sp);
            return;
        }
        if (!isThunderSetActive(sp)) {
            stop(sp);
            return;
        }

        boolean ok = sp.getCapability(FlameCapability.FLAME_CAPABILITY).map(flame -> {
            String flameType = flame.getFlameType() == null ? "" : flame.getFlameType();
            boolean isLightning = "Lightning".equalsIgnoreCase(flameType) || "Thunder".equalsIgnoreCase(flameType);
            boolean isCornataSelected =
                    flame.getLightningMove() == IFlame.LightningMove.ELECTTRICO_CORNATA;
            return isLightning && isCornataSelected;
        }).orElse(false);

        if (!ok) {
            stop(sp);
            return;
        }

        // Stamina drain each second
        long now = sp.f_19853_.m_46467_();
        // Stamina is drained on ticks where world time is a multiple of 20, so the dash costs 20
        // per second. The first charge lands on the next such tick, not at activation.
        if (now % TICKS_PER_SECOND == 0) {
            if (!Stamina.consume(sp, STAMINA_PER_SECOND)) {
                stop(sp);
                return;
            }
        }

        // Movement: push the player along the look direction
        Vec3 look = sp.m_20154_().m_82541_();
        double speed = 1.25;
        // Only the horizontal velocity is replaced and the vertical part is kept. Facing level
        // east gives (1.25, vy, 0), while looking straight down leaves almost no forward push.
        sp.m_20334_(look.f_82479_ * speed, sp.m_20184_().f_82480_, look.f_82481_ * speed);
        sp.f_19864_ = true;

        // Visual aura
        if (sp.f_19853_ instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_175830_,
                    sp.m_20185_(), sp.m_20186_() + 1.0, sp.m_20189_(),
                    6, 0.35, 0.35, 0.35, 0.08);
        }

        // Damage a bit
        long lastDmg = sp.getPersistentData().m_128454_(KEY_LAST_DMG);
        // A missing last-damage tick reads as 0, so the first active tick hits at once. After
        // that, hits land every 4 ticks at 2 damage each, up to 10 per second on one target.
        if (now - lastDmg >= 4) {
            sp.getPersistentData().m_128356_(KEY_LAST_DMG, now);

            double reach = 2.8;
            // The player's box is stretched 2.8 blocks along the look vector, then grown 1 block
            // sideways and 0.8 vertically, so the hit zone starts at the player and reaches ahead.
            AABB hitBox = sp.m_20191_()
                    .m_82369_(look.m_82490_(reach))
                    .m_82377_(1.0, 0.8, 1.0);

            for (Entity e : sp.f_19853_.m_6249_(sp, hitBox,
                    ent -> ent instanceof LivingEntity living && living.m_6084_() && living != sp)) {
                LivingEntity le = (LivingEntity) e;
                le.f_19802_ = 0;
                le.m_6469_(DamageSource.m_19344_(sp), 2.0f);
            }
        }
    }
}
