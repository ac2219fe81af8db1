/*
 * Gives a server player a window in which one hit is absorbed. While the active flag is set and
 * game time has not passed the stored end, the first qualifying damage is cancelled, added to a
 * pending absorption total, and converted into hyper-will XP. The hurt handler only records the
 * pending amount. The player tick handler applies it at the next end of tick and also expires the
 * window. A used-hit flag limits each window to one absorbed hit until clear resets it.
 */
package com.example.vongolafamily.ability.sky;

import com.example.vongolafamily.util.HyperWillUtil;
import com.example.vongolafamily.util.SkyRequirementHelper;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "vongolafamily", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ZeroPointRevisedEvents {

    private static final String ZPR_ACTIVE = "vongolafamily_zpr_active";
    private static final String ZPR_END = "vongolafamily_zpr_end";
    private static final String ZPR_PENDING_ABSORB = "vongolafamily_zpr_pending_absorb";
    private static final String ZPR_USED_HIT = "vongolafamily_zpr_used_hit";
    private static final int MIN_LEVEL = 5;

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer sp)) return;

        if (!sp.getPersistentData().m_128471_(ZPR_ACTIVE)) return;

        long now = sp.f_19853_.m_46467_();
        long end = sp.getPersistentData().m_128454_(ZPR_END);
        if (end <= 0 || now > end) {
            clear(sp);
            return;
        }

        // Losing the level-5 sky requirement partway through the window ends the window instead of
        // absorbing the hit.
        if (!SkyRequirementHelper.requireSky(sp, MIN_LEVEL, false)) {
            clear(sp);
            return;
        }

        if (sp.getPersistentData().m_128471_(ZPR_USED_HIT)) {
            return;
        }

        float damageHP = event.getAmount();
        // Zero or negative damage is neither cancelled nor counted against the single hit.
        if (damageHP <= 0f) return;

        // Damage from this one source passes through unabsorbed and does not use up the hit.
        if (event.getSource() == DamageSource.f_19315_) return;

        // Cancel the hit and convert it into absorption applied on the next player tick.
        event.setCanceled(true);
        sp.m_5661_(Component.m_237113_("Flames absorbed successfully."), false);

        // Adds to any amount not yet applied, so nothing already queued is lost.
        float pending = sp.getPersistentData().m_128457_(ZPR_PENDING_ABSORB);
        sp.getPersistentData().m_128350_(ZPR_PENDING_ABSORB, pending + damageHP);

        // Always at least 1 XP. For example, 3.6 HP rounds to 4, and 0.3 HP rounds to 0 and is
        // raised to 1.
        int xpToAdd = Math.max(1, Math.round(damageHP));
        HyperWillUtil.addXp(sp, xpToAdd);

        sp.getPersistentData().m_128379_(ZPR_USED_HIT, true);
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer sp)) return;

        // Pending absorption is applied even when the window is no longer active, so a hit
        // absorbed just before expiry still pays out. It is added on top of the current absorption
        // amount.
        float pending = sp.getPersistentData().m_128457_(ZPR_PENDING_ABSORB);
        if (pending > 0f) {
            sp.m_7911_(sp.m_6103_() + pending);
            sp.getPersistentData().m_128473_(ZPR_PENDING_ABSORB);
        }

        if (!sp.getPersistentData().m_128471_(ZPR_ACTIVE)) return;

        long now = sp.f_19853_.m_46467_();
        long end = sp.getPersistentData().m_128454_(ZPR_END);
        if (end <= 0 || now > end) {
            clear(sp);
        }
    }

    /**
     * Leaves the pending absorption alone, so damage already absorbed is still applied on the next
     * tick.
     */
    private static void clear(ServerPlayer sp) {
        sp.getPersistentData().m_128379_(ZPR_ACTIVE, false);
        sp.getPersistentData().m_128473_(ZPR_END);
        sp.getPersistentData().m_128473_(ZPR_USED_HIT);
    }
}
