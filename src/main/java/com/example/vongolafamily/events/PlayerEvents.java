/*
 * Handles Forge game-bus events for players: attaching and carrying over flame data, sending
 * flame, cell and Hyper Will values to the client, and running Hyper Will progression. Hyper Will
 * level and XP are ints in each player's persistent data under HW_LEVEL and HW_XP. Besides
 * cloning, addHyperXP is the only code that changes them, and it always calls
 * syncHyperWillToClient so the client's copy follows. XP comes from time spent in Hyper Will Mode
 * (player tick) and from kills (death event), and the stored level feeds a damage bonus on hurt.
 * The player tick also revokes sky flight once its requirements stop holding.
 */
package com.example.vongolafamily.events;

import com.example.vongolafamily.capability.CellCapability;
import com.example.vongolafamily.capability.FlameCapability;
import com.example.vongolafamily.capability.FlameProvider;
import com.example.vongolafamily.effect.ModEffects;
import com.example.vongolafamily.item.ModItems;
import com.example.vongolafamily.network.RequestSkyFlightPacket;
import com.example.vongolafamily.network.SyncRingEquippedPacket;
import com.example.vongolafamily.networking.ModMessages;
import com.example.vongolafamily.networking.packet.SyncCellDataS2CPacket;
import com.example.vongolafamily.networking.packet.SyncFlameDataS2CPacket;
import com.example.vongolafamily.networking.packet.SyncHyperWillDataS2CPacket;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ambient.AmbientCreature;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.WaterAnimal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import top.theillusivec4.curios.api.CuriosApi;

@Mod.EventBusSubscriber(modid = "vongolafamily", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class PlayerEvents {
    /**
     * Keys for the level and XP in the player's persistent data; cloning copies exactly these two.
     */
    private static final String HW_LEVEL = "vongolafamily_hyper_level";
    private static final String HW_XP = "vongolafamily_hyper_xp";
    private static final int HW_XP_PER_SECOND = 1;
    
    /**
     * Rises by 50 per level: level 0 needs 100, level 1 needs 150, level 4 needs 300. For
     * non-negative levels it is at least 100, so each pass of the level-up loop in addHyperXP
     * removes a positive amount.
     */
    private static int xpNeededForNextLevel(int level) {
        return 100 + level * 50;
    }

    /**
     * Reads the stored level and XP, works out the next threshold, and sends all three so the
     * client can show progress without knowing the formula.
     */
    private static void syncHyperWillToClient(ServerPlayer sp) {
        int level = sp.getPersistentData().m_128451_(HW_LEVEL);
        int xp = sp.getPersistentData().m_128451_(HW_XP);
        int need = xpNeededForNextLevel(level);

        // server-side copy of the level under a second key
        sp.getPersistentData().m_128405_("vongolafamily_hyper_will_level", level);

        ModMessages.sendToPlayer(new SyncHyperWillDataS2CPacket(level, xp, need), sp);
    }

    @SubscribeEvent
    public static void onAttachCapabilitiesPlayer(AttachCapabilitiesEvent<Entity> event) {
        // The presence check stops a second flame_data provider from being attached when the
        // entity already has one.
        if (event.getObject() instanceof Player && !event.getObject().getCapability(FlameCapability.FLAME_CAPABILITY).isPresent()) {
            event.addCapability(new ResourceLocation("vongolafamily", "flame_data"), new FlameProvider());
        }
    }

    /**
     * Sync flame data to a specific player (always to self)
     */
    private static void syncFlameToClient(ServerPlayer sp) {
        // Sends nothing when the player has no flame capability.
        sp.getCapability(FlameCapability.FLAME_CAPABILITY).ifPresent(flame -> {
            // always send to self
            ModMessages.sendToPlayer(
                    new SyncFlameDataS2CPacket(flame.getFlameType(), flame.getParticleTimer()),
                    sp
            );

        });
    }

    /**
     * Like syncFlameToClient, sends nothing when the cell capability is absent.
     */
    private static void syncCellToClient(ServerPlayer sp) {
        sp.getCapability(CellCapability.CELL_CAPABILITY).ifPresent(cell ->
                ModMessages.sendToPlayer(new SyncCellDataS2CPacket(cell.getCell()), sp));
    }

    @SubscribeEvent
    public static void onPlayerCloned(PlayerEvent.Clone event) {
        // Every clone copies flame data, death respawn and return from the End alike.

        // Make sure the old player has caps revived
        event.getOriginal().reviveCaps();

        // Copies only when both the old and the new player expose the capability; otherwise the
        // new player keeps its defaults.
        event.getOriginal().getCapability(FlameCapability.FLAME_CAPABILITY).ifPresent(oldFlame -> {
            event.getEntity().getCapability(FlameCapability.FLAME_CAPABILITY).ifPresent(newFlame -> {
                newFlame.copyFrom(oldFlame);
            });
        });

        // Invalidated only after copyFrom has run, because invalidating earlier would leave
        // nothing present to read.
        event.getOriginal().invalidateCaps();

        // Hyper Will level and XP sit outside PlayerPersisted, the only part the game carries over.
        CompoundTag oldData = event.getOriginal().getPersistentData();
        // Both keys are copied on every clone, so neither death nor return from the End resets
        // Hyper Will progress.
        event.getEntity().getPersistentData().m_128405_(HW_LEVEL, oldData.m_128451_(HW_LEVEL));
        event.getEntity().getPersistentData().m_128405_(HW_XP, oldData.m_128451_(HW_XP));

        // After cloning, sync for the *new* player
        if (event.getEntity() instanceof ServerPlayer spNew) {
            syncFlameToClient(spNew);   // new owner sees correctly
            syncHyperWillToClient(spNew);
        }
    }

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Login and respawn both resend flame, Hyper Will and cell data, because a fresh client
        // holds none of them.
        if (event.getEntity() instanceof ServerPlayer sp) {
            // Only login sends the ring-equipped state; respawn resends just the other three.
            SyncRingEquippedPacket.sendTo(sp);
            syncFlameToClient(sp);
            syncHyperWillToClient(sp);
            syncCellToClient(sp);
        }
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer sp) {
            syncFlameToClient(sp);
            syncHyperWillToClient(sp);
            syncCellToClient(sp);
        }
    }
    
    // =========================
    // Hyper Will XP and Sky Flight logic
    // =========================

    private static void addHyperXP(ServerPlayer sp, int amount, boolean showMessage, String reason) {
        int level = sp.getPersistentData().m_128451_(HW_LEVEL);
        int xp = sp.getPersistentData().m_128451_(HW_XP);

        xp += amount;

        boolean leveledUp = false;

        // One gain can cross several thresholds. Example: level 0 with 95 XP gains 60 for 155,
        // subtracting 100 gives level 1 with 55, and 55 is below 150, so the loop stops.
        while (xp >= xpNeededForNextLevel(level)) {
            xp -= xpNeededForNextLevel(level);
            level++;
            leveledUp = true;
        }

        // The loop exits only once xp is below the threshold for the new level, so the stored XP
        // is always under the next threshold after this call.
        sp.getPersistentData().m_128405_(HW_LEVEL, level);
        sp.getPersistentData().m_128405_(HW_XP, xp);

        // push the updated values to the client
        syncHyperWillToClient(sp);

        // Kills pass true here, and the timed gain passes false, which keeps a chat line from
        // appearing every 20 ticks.
        if (showMessage) {
            sp.m_213846_(Component.m_237113_(
                    "[Hyper Will] +" + amount + " XP (" + reason + ") | Level: " + level +
                            " | XP: " + xp + "/" + xpNeededForNextLevel(level) +
                            (leveledUp ? "  <LEVEL UP!>" : "")
            ));
        }
    }

    /**
     * The checks are ordered. The three exact entity types come first, then passive classes before
     * hostile ones, so an entity that is both an Animal and an Enemy earns 1. Anything that
     * matches none of them earns 3.
     */
    private static int getKillXP(LivingEntity killed) {
        var type = killed.m_6095_();

        // Boss-like (high tier)
        if (type == EntityType.f_20496_
                || type == EntityType.f_20565_) return 30;

        if (type == EntityType.f_217015_) return 50;

        // Passive mobs
        if (killed instanceof Animal
                || killed instanceof WaterAnimal
                || killed instanceof AmbientCreature) return 1;

        // Hostile mobs
        if (killed instanceof Monster
                || killed instanceof Enemy) return 5;

        // Everything else (villagers, misc)
        return 3;
    }
    
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase is handled, so this work runs once per tick instead of twice.
        if (event.phase != TickEvent.Phase.END) return;
        if (event.player.f_19853_.f_46443_) return;

        if (!(event.player instanceof ServerPlayer sp)) return;

        // Read once and reused for both the XP gain and the flight requirements.
        boolean hyperWill = sp.m_21023_(ModEffects.HYPER_WILL_MODE.get());

        // Gain Hyper Will XP only while Hyper Will Mode is active
        if (hyperWill && (sp.f_19797_ % 20 == 0)) {
            // Runs when f_19797_ is a multiple of 20, so one point is added for each 20 ticks
            // spent in the mode.
            addHyperXP(sp, HW_XP_PER_SECOND, false, "time");
        }

        // Exit early if not enabled
        boolean enabledByMod = sp.getPersistentData().m_128471_("vongolafamily_sky_flight_enabled");
        // Players without the sky-flight flag return here, so the Curios and capability lookups
        // below run only for flagged players.
        if (!enabledByMod) return;

        // Check curios slots
        boolean gloves = CuriosApi.getCuriosHelper().findFirstCurio(sp, ModItems.VONGOLA_GLOVES.get()).isPresent();
        boolean skyRing = CuriosApi.getCuriosHelper().findFirstCurio(sp, ModItems.SKY_VONGOLA_RING.get()).isPresent();

        // Check flame type
        boolean skyFlame = sp.getCapability(FlameCapability.FLAME_CAPABILITY)
                .map(flame -> "Sky".equalsIgnoreCase(flame.getFlameType()))
                .orElse(false);


        // reuse hyperWill flag (already computed above)
        if (!gloves || !skyRing || !skyFlame || !hyperWill) {
            // Flight is revoked when any one of four conditions fails: gloves equipped, Sky ring
            // equipped, a flame type of Sky in any letter case, and Hyper Will Mode. This runs
            // every tick while the flag stays set.
            RequestSkyFlightPacket.disableFlight(sp);
        }
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        if (event.getEntity().f_19853_.f_46443_) return;

        // XP goes only to a ServerPlayer credited by the damage source, and only while that player
        // is in Hyper Will Mode. Kills by other entities, or by players outside the mode, award
        // nothing.
        if (!(event.getSource().m_7639_() instanceof ServerPlayer sp)) return;
        if (!sp.m_21023_(ModEffects.HYPER_WILL_MODE.get())) return;

        var killed = event.getEntity();
        int xp = getKillXP(killed);

        // The killed entity's name text becomes the reason shown in the chat message.
        addHyperXP(sp, xp, true, killed.m_7755_().getString());
    }

    // No-op handler
    @SubscribeEvent
    public static void onXBurnerServerTick(TickEvent.PlayerTickEvent event) {
    }

    /**
     * Instant-hit beam: steps along the look ray, stops at the first weak blocks it breaks
     * and damages living entities near each step.
     */
    private static void fireXBurner(ServerPlayer sp) {
        // The cast to ServerLevel means this must only be called on the server side.
        ServerLevel level = (ServerLevel) sp.f_19853_;

        Vec3 start = sp.m_20299_(1.0F)
                .m_82549_(sp.m_20154_().m_82541_().m_82490_(0.6));

        Vec3 look = sp.m_20154_().m_82541_();

        // ===== BEAM SETTINGS =====
        final double range = 18.0;        // how far it reaches
        final double step = 0.50;         // ray step size
        final double hitRadius = 0.80;    // hit box radius around ray point
        final float damage = 4.0f;
        // ========================

        for (double dist = 0.0; dist <= range; dist += step) {
            // With range 18 and step 0.5 the ray samples 37 points, at distances 0, 0.5, … 18.0.
            // Each point gets particles, then a block check, then an entity check.
            Vec3 p = start.m_82549_(look.m_82490_(dist));

            // Beam FX along the ray
            level.m_8767_(ParticleTypes.f_123744_, p.f_82479_, p.f_82480_, p.f_82481_, 20, 0.1, 0.1, 0.1, 0.02);
            level.m_8767_(ParticleTypes.f_123755_, p.f_82479_, p.f_82480_, p.f_82481_, 6, 0.08, 0.08, 0.08, 0.005);

            // ===== BLOCK INTERACTION =====
            int broken = 0;
            // With radius 0 the three nested loops visit only the block holding the ray point, so
            // at most one block breaks per step even though the cap is 2.
            int radius = 0;                 // 0 = 1 block, 1 = 3x3x3, ...
            int maxBlocksToBreak = 2;
            float maxHardness = 10.0f;

            BlockPos center = new BlockPos(p.f_82479_, p.f_82480_, p.f_82481_);

            for (int dx = -radius; dx <= radius && broken < maxBlocksToBreak; dx++) {
                for (int dy = -radius; dy <= radius && broken < maxBlocksToBreak; dy++) {
                    for (int dz = -radius; dz <= radius && broken < maxBlocksToBreak; dz++) {

                        BlockPos bp = center.m_7918_(dx, dy, dz);
                        BlockState bs = level.m_8055_(bp);

                        if (bs.m_60795_()) continue;

                        float hard = bs.m_60800_(level, bp);
                        if (hard < 0) continue;     // bedrock etc
                        // Blocks harder than 10 are left standing and do not stop the beam, which
                        // moves on to the next step.
                        if (hard > maxHardness) continue;

                        // Drop = true so the blocks drop their items
                        level.m_46953_(bp, true, sp);
                        broken++;
                    }
                }
            }

            // The beam stops once it has broken a block
            if (broken > 0) break;
            // ================================================================

            // Find entities near the ray point
            AABB hitBox = new AABB(
                    p.f_82479_ - hitRadius, p.f_82480_ - hitRadius, p.f_82481_ - hitRadius,
                    p.f_82479_ + hitRadius, p.f_82480_ + hitRadius, p.f_82481_ + hitRadius
            );

            // Entities are searched only when no block broke at this step, so the step that breaks
            // a block damages nothing. Each box is a 1.6-block cube and steps are 0.5 apart, so
            // one entity can fall in several consecutive boxes and be hit more than once.
            List<LivingEntity> hits = level.m_6443_(
                    LivingEntity.class,
                    hitBox,
                    e -> e.m_6084_() && e != sp   // no self-hit
            );

            if (!hits.isEmpty()) {
                DamageSource src = DamageSource.m_19344_(sp);

                for (LivingEntity target : hits) {
                    // Each target found at this step takes 4.0 damage from a source built for sp.
                    target.m_6469_(src, damage);

                    // small knockback along the beam
                    target.m_5997_(look.f_82479_ * 0.25, 0.02, look.f_82481_ * 0.25);
                }
            }
        }
    }

    @SubscribeEvent
    public static void onHyperWillDamageBoost(LivingHurtEvent e) {
        if (e.getEntity().f_19853_.f_46443_) return;

        // Applies only when the attacker credited by the source is a ServerPlayer in Hyper Will
        // Mode.
        if (!(e.getSource().m_7639_() instanceof ServerPlayer sp)) return;
        if (!sp.m_21023_(ModEffects.HYPER_WILL_MODE.get())) return;

        int level = sp.getPersistentData().m_128451_(HW_LEVEL);
        // The bonus grows linearly with the stored level: level 4 adds 1.0, so a 6.0 hit becomes
        // 7.0, and level 0 adds nothing.
        float bonus = level * 0.25f; // +0.25 damage per level
        e.setAmount(e.getAmount() + bonus);
    }
    
    
    
}
