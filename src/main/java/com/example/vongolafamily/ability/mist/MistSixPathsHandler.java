/*
 * Runs the Mist Six Paths abilities on the server and keeps all their state in the player's
 * persistent tag. That state covers the selected realm, the single active realm and its end tick,
 * cooldown end ticks, summoned entity ids and the Heavens charge. cycleRealm moves the selection.
 * activateSelected checks ring, flame, switch lock, any running realm and the cooldown before a
 * tryActivate method applies the realm and calls beginActive. serverTick must run every tick to
 * end expiries and stop everything once authorization is lost. onPlayerHurtsEntity spends the
 * Heavens charge, and shouldCancelMobTarget applies the charm it leaves on mobs.
 */
package com.example.vongolafamily.ability.mist;

import com.example.vongolafamily.capability.FlameCapability;
import com.example.vongolafamily.capability.IFlame;
import com.example.vongolafamily.entity.ModEntities;
import com.example.vongolafamily.entity.PlayerCloneEntity;
import com.example.vongolafamily.networking.ModMessages;
import com.example.vongolafamily.networking.packet.SyncAbilityCooldownS2CPacket;
import com.example.vongolafamily.networking.packet.SyncFlameDataS2CPacket;
import com.example.vongolafamily.util.RingRequirementHelper;

import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.LazyOptional;

public class MistSixPathsHandler {

    // ===== Persistent keys =====
    private static final String KEY_SEL            = "vongolafamily_mist_sel";
    /**
     * Holds the ordinal of the realm that is running; endActiveRealm and forceStopAll write -1
     * here, and isAnyRealmActive looks only at KEY_ACTIVE_UNTIL, not at this value.
     */
    private static final String KEY_ACTIVE         = "vongolafamily_mist_active";       // int ordinal or -1
    /**
     * Its presence matters: isAnyRealmActive treats a missing key as no active realm, so each
     * reset removes this key rather than zeroing it.
     */
    private static final String KEY_ACTIVE_UNTIL   = "vongolafamily_mist_active_until"; // long tick
    /**
     * Written by cycleRealm as now + 6 and by beginActive as now + 8; activateSelected ignores
     * presses until the level time reaches it.
     */
    private static final String KEY_LOCK           = "vongolafamily_mode_switch_lock";  // long tick

    // Cooldowns (tick timestamps)
    private static final String CD_HELL     = "vongolafamily_mist_cd_hell";
    /**
     * Each cooldown key holds the tick at which the realm may be used again; a missing key reads
     * as 0, so a realm never used is always ready.
     */
    private static final String CD_GHOSTS   = "vongolafamily_mist_cd_ghosts";
    private static final String CD_BEASTS   = "vongolafamily_mist_cd_beasts";
    private static final String CD_DEMONS   = "vongolafamily_mist_cd_demons";
    private static final String CD_HUMANS   = "vongolafamily_mist_cd_humans";
    private static final String CD_HEAVENS  = "vongolafamily_mist_cd_heavens";

    // Stored entity ids for cleanup
    private static final String KEY_HELL_C1 = "vongolafamily_mist_hell_clone1";
    private static final String KEY_HELL_C2 = "vongolafamily_mist_hell_clone2";
    private static final String KEY_HELL_C3 = "vongolafamily_mist_hell_clone3";

    /**
     * The hound is tracked by its own id and end tick, separately from the generic active window,
     * because Beasts' active window lasts only 2 seconds while the hound lives 180.
     */
    private static final String KEY_BEAST_UUID = "vongolafamily_mist_beast_uuid";
    /**
     * Compared against the level time in serverTick and tryActivateBeasts; once reached, the wolf
     * is removed and both beast keys are cleared.
     */
    private static final String KEY_BEAST_UNTIL = "vongolafamily_mist_beast_until";

    // Humans: store original flame, revert at end
    private static final String KEY_HUMANS_ORIG = "vongolafamily_mist_humans_orig";
    /**
     * These two Humans keys live in the nested tag from humansData, not at the top level of the
     * persistent tag.
     */
    private static final String KEY_HUMANS_UNTIL = "vongolafamily_mist_humans_until";

    // Heavens: one-shot window
    private static final String KEY_HEAVENS_PENDING = "vongolafamily_mist_heavens_pending";
    /**
     * The pending flag and this deadline are cleared together when the charge is spent, expires or
     * is force-stopped.
     */
    private static final String KEY_HEAVENS_WINDOW_UNTIL = "vongolafamily_mist_heavens_window_until";

    // ================= Realms =================
    public enum Realm {
        /**
         * Declaration order is the selection order used by cycleRealm and the ordinal stored under
         * KEY_ACTIVE, so reordering changes saved selections.
         */
        HELL("Realm of Hell", "Illusion Clones"),
        HUNGRY_GHOSTS("Realm of Hungry Ghosts", "Possession Mimic"),
        BEASTS("Realm of Beasts", "Mist Hound"),
        DEMONS("Realm of Demons", "Demonic Augmentation"),
        HUMANS("Realm of Humans", "False Dying Will"),
        HEAVENS("Realm of Heavens", "Mind Control");

        public final String title;
        public final String subtitle;

        Realm(String title, String subtitle) {
            this.title = title;
            this.subtitle = subtitle;
        }

        /**
         * Maps a stored index to a realm, wrapping past the end. For example, -1 becomes 0 (HELL),
         * and 7 gives 7 % 6 = 1 (HUNGRY_GHOSTS).
         */
        public static Realm byIndex(int idx) {
            Realm[] vals = values();
            if (idx < 0) idx = 0;
            return vals[idx % vals.length];
        }
    }

    // ================= Public API =================

    public static void cycleRealm(ServerPlayer sp) {
        // Switching is refused without the Mist ring and Mist flame; the message is shown only
        // when the ring is present but the flame is wrong.
        if (!isMistAuthorized(sp, true)) return;

        long now = sp.f_19853_.m_46467_();
        // Blocks activateSelected for 6 ticks, so one input that reaches both handlers does not
        // cycle and fire at once.
        sp.getPersistentData().m_128356_(KEY_LOCK, now + 6);

        // A player with no saved selection reads 0 here, so the first press moves from HELL to
        // HUNGRY_GHOSTS; from 5, (5 + 1) % 6 wraps back to 0.
        int sel = sp.getPersistentData().m_128451_(KEY_SEL);
        sel = (sel + 1) % Realm.values().length;
        sp.getPersistentData().m_128405_(KEY_SEL, sel);

        Realm realm = Realm.byIndex(sel);
        // The true flag sends this to the action bar rather than chat; the section-sign codes
        // colour the text.
        sp.m_5661_(
                Component.m_237113_("§5Mist Six Paths §7→ §d" + realm.title + " §8(" + realm.subtitle + "§8)"),
                true
        );
    }

    public static void activateSelected(ServerPlayer sp) {
        // Authorization is checked before the lock and active checks, so an unauthorized player
        // sees only the flame message.
        if (!isMistAuthorized(sp, true)) return;

        long now = sp.f_19853_.m_46467_();
        long lockUntil = sp.getPersistentData().m_128454_(KEY_LOCK);
        // The lock holds until the stored tick; with no key stored, lockUntil is 0 and nothing is
        // blocked.
        if (now < lockUntil) return; // ignore right after cycling

        int sel = sp.getPersistentData().m_128451_(KEY_SEL);
        Realm realm = Realm.byIndex(sel);

        // Only one realm may be active at a time
        if (isAnyRealmActive(sp, now)) {
            long until = sp.getPersistentData().m_128454_(KEY_ACTIVE_UNTIL);
            // Remaining time is shown in whole seconds by integer division: 39 ticks left shows
            // 1s, and a value below zero is clamped to 0.
            long secs = Math.max(0L, (until - now) / 20L);
            sp.m_5661_(Component.m_237113_("§7Mist realm already active (" + secs + "s remaining)."), true);
            return;
        }

        // Each branch checks its own cooldown first and may return without starting anything, so
        // activation is not guaranteed past this point.
        switch (realm) {
            case HELL -> tryActivateHell(sp, now);
            case HUNGRY_GHOSTS -> tryActivateHungryGhosts(sp, now);
            case BEASTS -> tryActivateBeasts(sp, now);
            case DEMONS -> tryActivateDemons(sp, now);
            case HUMANS -> tryActivateHumans(sp, now);
            case HEAVENS -> tryActivateHeavens(sp, now);
        }
    }

    /**
     * Per-tick server update.
     * Handles cleanup, expiry reverts, etc.
     */
    public static void serverTick(ServerPlayer sp) {
        // A player who loses authorization is forced out of every realm within one tick.
        long now = sp.f_19853_.m_46467_();

        // While Humans is running the flame type is one of Storm, Rain, Sun or Lightning, so
        // isMistAuthorized would fail and end the realm at once; during that window only the Mist
        // ring is required, up to and including the tick whose revert below restores the flame.
        boolean humansActive = humansData(sp).m_128441_(KEY_HUMANS_UNTIL);
        // humansData creates the nested tag if it is absent, so calling it here also guarantees
        // the tag exists for the revert further down.
        if (humansActive) {
            if (!RingRequirementHelper.hasRequiredFlameRing(sp, "Mist")) {
                forceStopAll(sp);
                return;
            }
        } else {
            if (!isMistAuthorized(sp, false)) {
                forceStopAll(sp);
                return;
            }
        }

        // Enforce generic active expiry
        if (isAnyRealmActive(sp, now)) {
            long until = sp.getPersistentData().m_128454_(KEY_ACTIVE_UNTIL);
            if (now >= until) {
                endActiveRealm(sp);
            }
        }

        // Expire Mist Hound
        if (sp.getPersistentData().m_128403_(KEY_BEAST_UUID)) {
            // The hound is expired by its own end tick; if the wolf is not found, for example
            // because its chunk is unloaded, the keys are still removed.
            long until = sp.getPersistentData().m_128454_(KEY_BEAST_UNTIL);
            if (now >= until) {
                UUID id = sp.getPersistentData().m_128342_(KEY_BEAST_UUID);
                Entity e = ((ServerLevel) sp.f_19853_).m_8791_(id);
                if (e != null) e.m_146870_();
                sp.getPersistentData().m_128473_(KEY_BEAST_UUID);
                sp.getPersistentData().m_128473_(KEY_BEAST_UNTIL);
            }
        }

        // Revert Humans flame
        if (humansData(sp).m_128441_(KEY_HUMANS_UNTIL)) {
            long until = humansData(sp).m_128454_(KEY_HUMANS_UNTIL);
            if (now >= until) {
                // The flame is restored only when an original was saved; both keys are removed
                // afterwards in either case, so the revert never repeats.
                if (humansData(sp).m_128441_(KEY_HUMANS_ORIG)) {
                    String orig = humansData(sp).m_128461_(KEY_HUMANS_ORIG);
                    // The client is sent the restored type and current particle timer so its copy
                    // of the flame matches the server's.
                    sp.getCapability(FlameCapability.FLAME_CAPABILITY).ifPresent(flame -> {
                        flame.setFlameType(orig);
                        int timer = flame.getParticleTimer();
                        ModMessages.sendToPlayer(
                                new SyncFlameDataS2CPacket(orig, timer),
                                sp
                        );
                    });

                    // The restore message is shown only while the Mist ring is worn; the flame is
                    // restored either way.
                    if (RingRequirementHelper.hasRequiredFlameRing(sp, "Mist")) {
                        sp.m_5661_(Component.m_237113_("§7False Flame faded — §dMist Flame restored."), false);
                    }
                }
                humansData(sp).m_128473_(KEY_HUMANS_ORIG);
                humansData(sp).m_128473_(KEY_HUMANS_UNTIL);
            }
        }

        // Expire Heavens pending window
        if (sp.getPersistentData().m_128471_(KEY_HEAVENS_PENDING)) {
            // An unused Heavens charge ends at its deadline without setting the Heavens cooldown,
            // which is set only when a hit spends the charge.
            long windowUntil = sp.getPersistentData().m_128454_(KEY_HEAVENS_WINDOW_UNTIL);
            if (now >= windowUntil) {
                sp.getPersistentData().m_128379_(KEY_HEAVENS_PENDING, false);
                sp.getPersistentData().m_128473_(KEY_HEAVENS_WINDOW_UNTIL);
            }
        }
    }

    /**
     * Called when sp hurts an entity.
     * Handles Heavens Mind Control “charm/tame” effect.
     */
    public static void onPlayerHurtsEntity(ServerPlayer sp, Entity victim) {
        // Returns at once for null arguments or when no charge is pending, which covers every hit
        // outside a Heavens window.
        if (sp == null || victim == null) return;
        if (!sp.getPersistentData().m_128471_(KEY_HEAVENS_PENDING)) return;

        long now = sp.f_19853_.m_46467_();
        long windowUntil = sp.getPersistentData().m_128454_(KEY_HEAVENS_WINDOW_UNTIL);
        // A hit that lands after the deadline but before serverTick has cleared the flag is
        // rejected here instead, and no cooldown is applied.
        if (now >= windowUntil) {
            sp.getPersistentData().m_128379_(KEY_HEAVENS_PENDING, false);
            return;
        }

        // consume charge
        sp.getPersistentData().m_128379_(KEY_HEAVENS_PENDING, false);
        sp.getPersistentData().m_128473_(KEY_HEAVENS_WINDOW_UNTIL);

        // "Seize mind": tame/charm
        if (victim instanceof TamableAnimal tamable) {
            // Tamable animals become owned by the player and are told not to sit; this change has
            // no expiry.
            tamable.m_21828_(sp);
            tamable.m_21839_(false);
        } else if (victim instanceof Mob mob) {
            // temporary “charm” by forcing target to none & ignoring player
            mob.m_6710_(null);
            mob.getPersistentData().m_128362_("vongolafamily_mist_charm_owner", sp.m_20148_());
            mob.getPersistentData().m_128356_("vongolafamily_mist_charm_until", now + 20L * 60L);
        }

        if (sp.f_19853_ instanceof ServerLevel sl) {
            // Particles are spawned about one block above the victim's feet.
            sl.m_8767_(ParticleTypes.f_123810_, victim.m_20185_(), victim.m_20186_() + 1.0, victim.m_20189_(), 18, 0.35, 0.45, 0.35, 0.01);
            sl.m_8767_(ParticleTypes.f_123771_, victim.m_20185_(), victim.m_20186_() + 1.0, victim.m_20189_(), 22, 0.35, 0.45, 0.35, 0.02);
        }

        // Cooldown set now (after use)
        long cdEnd = now + 20L * 120L;
        sp.getPersistentData().m_128356_(CD_HEAVENS, cdEnd);
        // The cooldown end tick is sent to the client, as after every other realm activation.
        ModMessages.sendToPlayer(
                new SyncAbilityCooldownS2CPacket(cdEnd), sp
        );

        sp.m_5661_(Component.m_237113_("§dRealm of Heavens §7→ §fMind seized."), true);
    }

    /**
     * Returns true if the mob is charmed by the given target and the charm has not expired yet.
     */
    public static boolean shouldCancelMobTarget(Mob mob, LivingEntity target) {
        // A missing charm owner means the mob was never charmed, or its charm has already been
        // cleared.
        if (mob == null || target == null) return false;
        if (!mob.getPersistentData().m_128403_("vongolafamily_mist_charm_owner")) return false;

        long until = mob.getPersistentData().m_128454_("vongolafamily_mist_charm_until");
        // An expired charm is cleared here, when targeting is next checked, rather than on a tick,
        // so stale keys can remain on a mob until then.
        if (mob.f_19853_.m_46467_() >= until) {
            mob.getPersistentData().m_128473_("vongolafamily_mist_charm_owner");
            mob.getPersistentData().m_128473_("vongolafamily_mist_charm_until");
            return false;
        }

        UUID owner = mob.getPersistentData().m_128342_("vongolafamily_mist_charm_owner");
        // Only the charmer is protected: the result is true just when the proposed target's id
        // matches the stored owner.
        return target.m_20148_().equals(owner);
    }

    // ================= Ability Implementations =================

    private static void tryActivateHell(ServerPlayer sp, long now) {
        // cooldown
        long cdUntil = sp.getPersistentData().m_128454_(CD_HELL);
        // now is below cdUntil only while the cooldown is running; the message reports the
        // remainder in seconds.
        if (now < cdUntil) {
            sendCooldownMsg(sp, "Hell", cdUntil - now);
            return;
        }

        // Clones and teleporting need a server level; without one the realm does nothing and sets
        // no cooldown.
        if (!(sp.f_19853_ instanceof ServerLevel sl)) return;

        // activate window: 30s
        long activeUntil = now + 20L * 30L;

        // Spawn 3 fresh clones at orbit positions.
        // Clone lifetime is the same as active window.
        UUID[] ids = new UUID[3];

        // Horizontal offsets from the player's position: 3 blocks either way on x, then 3 blocks
        // along +z.
        double[][] offsets = {
                {+3.0, 0.0},
                {-3.0, 0.0},
                {0.0, +3.0},
        };

        for (int i = 0; i < 3; i++) {
            Vec3 p = sp.m_20182_().m_82520_(offsets[i][0], 0.0, offsets[i][1]);
            var clone = new PlayerCloneEntity(ModEntities.PLAYER_CLONE.get(), sl);
            // Each clone takes the player's y and facing, so only x and z come from the offset.
            clone.m_7678_(p.f_82479_, sp.m_20186_(), p.f_82481_, sp.m_146908_(), sp.m_146909_());
            clone.setOwnerProfile(sp.m_20148_(), sp.m_36316_().getName());

            // The clone is given the player's main hand, off hand and four armour slots so it
            // looks like the player.
            clone.m_8061_(EquipmentSlot.MAINHAND, sp.m_21205_().m_41777_());
            clone.m_8061_(EquipmentSlot.OFFHAND,  sp.m_21206_().m_41777_());
            clone.m_8061_(EquipmentSlot.HEAD,     sp.m_6844_(EquipmentSlot.HEAD).m_41777_());
            clone.m_8061_(EquipmentSlot.CHEST,    sp.m_6844_(EquipmentSlot.CHEST).m_41777_());
            clone.m_8061_(EquipmentSlot.LEGS,     sp.m_6844_(EquipmentSlot.LEGS).m_41777_());
            clone.m_8061_(EquipmentSlot.FEET,     sp.m_6844_(EquipmentSlot.FEET).m_41777_());

            // Lifetime is the active window, 600 ticks, so clones can expire on their own even if
            // endActiveRealm does not find them.
            clone.setMaxLifeTicks((int)(activeUntil - now));
            // Setting the previous rotation to the current one keeps the clone from turning on its
            // first rendered frame.
            clone.f_19859_ = clone.m_146908_();
            clone.f_19860_ = clone.m_146909_();

            sl.m_7967_(clone);
            // The id is read after spawning; it is used to look the clone up again for the swap
            // and the cleanup.
            ids[i] = clone.m_20148_();
        }

        // Picks one of the three clones at random, index 0 to 2.
        int pick = sp.m_217043_().m_188503_(3);
        Entity picked = sl.m_8791_(ids[pick]);

        if (picked != null) {
            Vec3 startPos = sp.m_20182_();
            Vec3 pickedPos = picked.m_20182_();

            // The player and the picked clone change places: the player moves to the clone's
            // position, and the clone moves to the player's starting point.
            sp.m_8999_(sl, pickedPos.f_82479_, pickedPos.f_82480_, pickedPos.f_82481_, sp.m_146908_(), sp.m_146909_());
            picked.m_6021_(startPos.f_82479_, startPos.f_82480_, startPos.f_82481_);
        }

        // Store ids for cleanup at end
        sp.getPersistentData().m_128362_(KEY_HELL_C1, ids[0]);
        sp.getPersistentData().m_128362_(KEY_HELL_C2, ids[1]);
        sp.getPersistentData().m_128362_(KEY_HELL_C3, ids[2]);

        // Mark as active
        beginActive(sp, Realm.HELL, activeUntil);

        // Cooldown set now (after use) = 60s
        long cdEnd = now + 20L * 60L;
        sp.getPersistentData().m_128356_(CD_HELL, cdEnd);
        ModMessages.sendToPlayer(
                new SyncAbilityCooldownS2CPacket(cdEnd), sp
        );

        // Particles are spawned about one block above the player's feet.
        sl.m_8767_(ParticleTypes.f_123771_, sp.m_20185_(), sp.m_20186_() + 1.0, sp.m_20189_(), 35, 0.6, 0.8, 0.6, 0.02);
        sp.m_5661_(Component.m_237113_("§dRealm of Hell §7→ §fIllusions unleashed."), true);
    }

    private static void tryActivateHungryGhosts(ServerPlayer sp, long now) {
        // Every tryActivate method repeats this cooldown gate, each with its own key.
        long cdUntil = sp.getPersistentData().m_128454_(CD_GHOSTS);
        if (now < cdUntil) {
            sendCooldownMsg(sp, "Hungry Ghosts", cdUntil - now);
            return;
        }

        // Target the entity under crosshair (alive living)
        LivingEntity target = raycastLiving(sp, 12.0);
        if (target == null) {
            sp.m_5661_(Component.m_237113_("§7No target to possess (look at a mob within 12 blocks)."), true);
            return;
        }

        // Mimic power: scale in by max HP
        float maxHealth = target.m_21233_();

        // Convert max health into amplifier steps
        // Example thresholds:
        // 20 hp -> amp 0, 40 hp -> amp 1, 60 hp -> amp 2, 80+ hp -> amp 3
        int strengthAmp = clampInt((int)(maxHealth / 20.0F) - 1, 0, 3);
        // Absorption scales by 25 hp per step: 20 hp gives 0, 40 hp gives 1, 80 hp gives 3, and
        // anything higher stays at 3.
        int absorptionAmp = clampInt((int)(maxHealth / 25.0F), 0, 3);

        // The effects below last 400 ticks, matching this 20-second window.
        long activeUntil = now + 20L * 20L; // 20s
        beginActive(sp, Realm.HUNGRY_GHOSTS, activeUntil);

        sp.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 20 * 20, strengthAmp));
        sp.m_7292_(new MobEffectInstance(MobEffects.f_19617_, 20 * 20, absorptionAmp));
        sp.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 20 * 10, 0)); // small flavor

        if (sp.f_19853_ instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123746_, sp.m_20185_(), sp.m_20186_() + 1.0, sp.m_20189_(), 26, 0.45, 0.65, 0.45, 0.02);
            sl.m_8767_(ParticleTypes.f_123771_, target.m_20185_(), target.m_20186_() + 1.0, target.m_20189_(), 18, 0.4, 0.6, 0.4, 0.01);
        }

        // 1200 ticks (60 seconds) from activation.
        long cdEnd = now + 20L * 60L;
        sp.getPersistentData().m_128356_(CD_GHOSTS, cdEnd);
        ModMessages.sendToPlayer(
                new SyncAbilityCooldownS2CPacket(cdEnd), sp
        );

        // The target's display name is shown in the message.
        sp.m_5661_(Component.m_237113_("§dHungry Ghosts §7→ §fPower mimicked from §e"
                + target.m_7755_().getString() + "§f."), true);
    }

    private static void tryActivateBeasts(ServerPlayer sp, long now) {
        long cdUntil = sp.getPersistentData().m_128454_(CD_BEASTS);
        if (now < cdUntil) {
            sendCooldownMsg(sp, "Beasts", cdUntil - now);
            return;
        }

        // Remove existing beast if any (and check if actually active)
        if (sp.getPersistentData().m_128403_(KEY_BEAST_UUID)) {
            if (sp.f_19853_ instanceof ServerLevel slExisting) {
                UUID existingId = sp.getPersistentData().m_128342_(KEY_BEAST_UUID);
                Entity existing = slExisting.m_8791_(existingId);
                long until = sp.getPersistentData().m_128454_(KEY_BEAST_UNTIL);

                // Only block if the beast is still valid AND not expired
                if (existing != null && existing.m_6084_() && now < until) {
                    long secs = Math.max(0L, (until - now) / 20L);
                    sp.m_5661_(Component.m_237113_("§7Mist Hound already active (§f" + secs + "s§7 remaining)."), true);
                    return;
                }

                // Clean up expired/dead beast
                if (existing != null) existing.m_146870_();
            }

            // Remove stale data
            sp.getPersistentData().m_128473_(KEY_BEAST_UUID);
            sp.getPersistentData().m_128473_(KEY_BEAST_UNTIL);
        }

        // Summoning needs a server level; without one nothing happens after stale data is cleared.
        if (!(sp.f_19853_ instanceof ServerLevel sl)) return;

        // Creating the wolf can return null, in which case the realm ends without effect or
        // cooldown.
        Wolf wolf = EntityType.f_20499_.m_20615_(sl);
        if (wolf == null) return;

        // The spawn point is 2 blocks along the player's look direction, but y is reset to the
        // player's own height below.
        Vec3 pos = sp.m_20182_().m_82549_(sp.m_20154_().m_82541_().m_82490_(2.0));
        wolf.m_6034_(pos.f_82479_, sp.m_20186_(), pos.f_82481_);
        // The wolf is tamed to the player and told not to sit, named Mist Hound, and given its
        // flag set to true.
        wolf.m_21828_(sp);
        wolf.m_21839_(false);
        wolf.m_6593_(Component.m_237113_("Mist Hound"));
        wolf.m_20340_(true);
        // Taming sets the wolf's max health to 20, so it is raised first for the 40 below to hold.
        wolf.m_21051_(Attributes.f_22276_).m_22100_(40.0D);
        wolf.m_21153_(40F);
        // Each effect lasts 3600 ticks, the same 180 seconds as the hound's tracked lifetime.
        wolf.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 20 * 180, 1));
        wolf.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 20 * 180, 1));
        wolf.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 20 * 180, 0));

        sl.m_7967_(wolf);

        sp.getPersistentData().m_128362_(KEY_BEAST_UUID, wolf.m_20148_());
        // The hound's expiry is kept apart from the active window and is handled by serverTick.
        sp.getPersistentData().m_128356_(KEY_BEAST_UNTIL, now + 20L * 180L);

        // Mark as active
        beginActive(sp, Realm.BEASTS, now + 20L * 2L);

        // Cooldown set now (after use): 90s
        long cdEnd = now + 20L * 90L;
        sp.getPersistentData().m_128356_(CD_BEASTS, cdEnd);
        ModMessages.sendToPlayer(
                new SyncAbilityCooldownS2CPacket(cdEnd), sp
        );

        sl.m_8767_(ParticleTypes.f_123796_, wolf.m_20185_(), wolf.m_20186_() + 0.8, wolf.m_20189_(), 28, 0.4, 0.4, 0.4, 0.02);
        sl.m_8767_(ParticleTypes.f_123771_, wolf.m_20185_(), wolf.m_20186_() + 0.8, wolf.m_20189_(), 20, 0.4, 0.4, 0.4, 0.01);
        sp.m_5661_(Component.m_237113_("§dRealm of Beasts §7→ §fMist Hound summoned."), true);
    }

    private static void tryActivateDemons(ServerPlayer sp, long now) {
        long cdUntil = sp.getPersistentData().m_128454_(CD_DEMONS);
        if (now < cdUntil) {
            sendCooldownMsg(sp, "Demons", cdUntil - now);
            return;
        }

        // 20s
        long activeUntil = now + 20L * 20L;
        beginActive(sp, Realm.DEMONS, activeUntil);

        sp.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 20 * 20, 1));
        sp.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 20 * 20, 1));
        sp.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 20 * 20, 0));

        if (sp.f_19853_ instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123771_, sp.m_20185_(), sp.m_20186_() + 1.0, sp.m_20189_(), 40, 0.55, 0.85, 0.55, 0.02);
            sl.m_8767_(ParticleTypes.f_123762_, sp.m_20185_(), sp.m_20186_() + 1.0, sp.m_20189_(), 25, 0.35, 0.55, 0.35, 0.02);
        }

        // Cooldown set now (after use): 30s
        long cdEnd = now + 20L * 30L;
        sp.getPersistentData().m_128356_(CD_DEMONS, cdEnd);
        ModMessages.sendToPlayer(
                new SyncAbilityCooldownS2CPacket(cdEnd), sp
        );

        sp.m_5661_(Component.m_237113_("§dRealm of Demons §7→ §fDemonic augmentation."), true);
    }

    private static void tryActivateHumans(ServerPlayer sp, long now) {
        long cdUntil = sp.getPersistentData().m_128454_(CD_HUMANS);
        if (now < cdUntil) {
            sendCooldownMsg(sp, "Humans", cdUntil - now);
            return;
        }

        // Store original flame type safely
        final String[] original = {""};
        sp.getCapability(FlameCapability.FLAME_CAPABILITY).ifPresent(flame -> {
            original[0] = flame.getFlameType();
        });
        // With no flame capability or an empty type, nothing changes and no cooldown is spent.
        if (original[0] == null || original[0].isEmpty()) return;

        String[] pool = {"Storm", "Rain", "Sun", "Lightning"};
        // One of four types, chosen at random with equal weight.
        String chosen = pool[sp.m_217043_().m_188503_(pool.length)];

        sp.getCapability(FlameCapability.FLAME_CAPABILITY).ifPresent(flame -> {
            flame.setFlameType(chosen);
            int timer = flame.getParticleTimer();
            ModMessages.sendToPlayer(
                    new SyncFlameDataS2CPacket(chosen, timer),
                    sp
            );
        });

        // The original is saved in the tag that survives respawn, so serverTick can still restore
        // it after a death.
        humansData(sp).m_128359_(KEY_HUMANS_ORIG, original[0]);
        // Flame revert and active window both end 1200 ticks (60 seconds) from now.
        humansData(sp).m_128356_(KEY_HUMANS_UNTIL, now + 20L * 60L);

        beginActive(sp, Realm.HUMANS, now + 20L * 60L);

        // Cooldown set now (after use): 300s
        long cdEnd = now + 20L * 300L;
        sp.getPersistentData().m_128356_(CD_HUMANS, cdEnd);
        ModMessages.sendToPlayer(
                new SyncAbilityCooldownS2CPacket(cdEnd), sp
        );

        sp.m_5661_(Component.m_237113_("§dRealm of Humans Activated!"), false);
        sp.m_5661_(Component.m_237113_("§7False Flame Manifested: §e" + chosen + " §7(60 seconds)"), false);

        // Only a warning: the false flame is applied whether or not the matching ring is worn.
        boolean hasRing = RingRequirementHelper.hasRequiredFlameRing(sp, chosen);
        if (!hasRing) {
            sp.m_5661_(Component.m_237113_(
                    "§cWarning: §7You don't have the §e" + chosen + " §7ring equipped, so those abilities won't activate."
            ), false);
        }
    }

    private static void tryActivateHeavens(ServerPlayer sp, long now) {
        long cdUntil = sp.getPersistentData().m_128454_(CD_HEAVENS);
        if (now < cdUntil) {
            sendCooldownMsg(sp, "Heavens", cdUntil - now);
            return;
        }

        // Only a charge and a 200-tick deadline are set here; the effect itself happens in
        // onPlayerHurtsEntity.
        sp.getPersistentData().m_128379_(KEY_HEAVENS_PENDING, true);
        sp.getPersistentData().m_128356_(KEY_HEAVENS_WINDOW_UNTIL, now + 200L); // 10s

        // The active window matches the charge window, so no other realm can start while the
        // charge waits.
        beginActive(sp, Realm.HEAVENS, now + 200L);

        if (sp.f_19853_ instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123809_, sp.m_20185_(), sp.m_20186_() + 1.0, sp.m_20189_(), 26, 0.55, 0.75, 0.55, 0.02);
            sl.m_8767_(ParticleTypes.f_123771_, sp.m_20185_(), sp.m_20186_() + 1.0, sp.m_20189_(), 18, 0.55, 0.75, 0.55, 0.01);
        }

        sp.m_5661_(Component.m_237113_("§dRealm of Heavens §7→ §fYour next hit will seize a mind (10s)."), true);
    }

    // ================= Helpers =================

    private static void beginActive(ServerPlayer sp, Realm realm, long untilTick) {
        // Also sets the switch lock 8 ticks ahead, so the same input cannot fire another
        // activation at once.
        sp.getPersistentData().m_128405_(KEY_ACTIVE, realm.ordinal());
        sp.getPersistentData().m_128356_(KEY_ACTIVE_UNTIL, untilTick);
        long now = sp.f_19853_.m_46467_();
        sp.getPersistentData().m_128356_(KEY_LOCK, now + 8);
    }

    /**
     * Humans' revert keys sit in the tag a respawn carries over, as the false flame is carried over
     * too; a death mid-realm would otherwise leave that flame for good.
     */
    private static CompoundTag humansData(ServerPlayer sp) {
        // The nested tag is created on first use; the tag returned is the one stored inside, so
        // writes to it persist.
        CompoundTag data = sp.getPersistentData();
        if (!data.m_128441_("PlayerPersisted")) data.m_128365_("PlayerPersisted", new CompoundTag());
        return data.m_128469_("PlayerPersisted");
    }

    private static void endActiveRealm(ServerPlayer sp) {
        // A stored -1 would map to HELL through byIndex, but this runs only while a window is
        // active, when a real ordinal has been written.
        int active = sp.getPersistentData().m_128451_(KEY_ACTIVE);
        Realm realm = Realm.byIndex(active);

        // Realm-specific cleanup
        if (realm == Realm.HELL && sp.f_19853_ instanceof ServerLevel sl) {
            discardIfExists(sl, sp, KEY_HELL_C1);
            discardIfExists(sl, sp, KEY_HELL_C2);
            discardIfExists(sl, sp, KEY_HELL_C3);
        }

        // Reset active
        sp.getPersistentData().m_128405_(KEY_ACTIVE, -1);
        sp.getPersistentData().m_128473_(KEY_ACTIVE_UNTIL);
    }

    private static void forceStopAll(ServerPlayer sp) {
        // Hell cleanup
        if (sp.f_19853_ instanceof ServerLevel sl) {
            discardIfExists(sl, sp, KEY_HELL_C1);
            discardIfExists(sl, sp, KEY_HELL_C2);
            discardIfExists(sl, sp, KEY_HELL_C3);

            // Beasts cleanup
            if (sp.getPersistentData().m_128403_(KEY_BEAST_UUID)) {
                UUID id = sp.getPersistentData().m_128342_(KEY_BEAST_UUID);
                Entity e = sl.m_8791_(id);
                if (e != null) e.m_146870_();
            }
        }

        // Clear generic active
        sp.getPersistentData().m_128405_(KEY_ACTIVE, -1);
        sp.getPersistentData().m_128473_(KEY_ACTIVE_UNTIL);

        // Clear Heavens pending
        sp.getPersistentData().m_128379_(KEY_HEAVENS_PENDING, false);
        sp.getPersistentData().m_128473_(KEY_HEAVENS_WINDOW_UNTIL);

        // Revert Humans if pending
        if (humansData(sp).m_128441_(KEY_HUMANS_ORIG)) {
            String orig = humansData(sp).m_128461_(KEY_HUMANS_ORIG);
            sp.getCapability(FlameCapability.FLAME_CAPABILITY).ifPresent(flame -> {
                flame.setFlameType(orig);
                int timer = flame.getParticleTimer();
                ModMessages.sendToPlayer(
                        new SyncFlameDataS2CPacket(orig, timer),
                        sp
                );
            });

            if (RingRequirementHelper.hasRequiredFlameRing(sp, "Mist")) {
                sp.m_5661_(Component.m_237113_("§7False Flame collapsed — §dMist Flame restored."), false);
            }

        }
        // Both Humans keys and both Beasts keys are removed even when no revert or removal took
        // place.
        humansData(sp).m_128473_(KEY_HUMANS_ORIG);
        humansData(sp).m_128473_(KEY_HUMANS_UNTIL);

        sp.getPersistentData().m_128473_(KEY_BEAST_UUID);
        sp.getPersistentData().m_128473_(KEY_BEAST_UNTIL);
    }

    private static boolean isAnyRealmActive(ServerPlayer sp, long now) {
        // A missing end tick means no realm is active; a present one counts only while now is
        // before it.
        if (!sp.getPersistentData().m_128441_(KEY_ACTIVE_UNTIL)) return false;
        return now < sp.getPersistentData().m_128454_(KEY_ACTIVE_UNTIL);
    }

    private static void discardIfExists(ServerLevel sl, ServerPlayer sp, String key) {
        // Nothing is done when no id is stored under the key.
        if (!sp.getPersistentData().m_128403_(key)) return;
        UUID id = sp.getPersistentData().m_128342_(key);
        Entity e = sl.m_8791_(id);
        if (e != null) e.m_146870_();
        // The key is removed even if the entity was not found, so a missing clone is not looked up
        // again.
        sp.getPersistentData().m_128473_(key);
    }

    private static void sendCooldownMsg(ServerPlayer sp, String name, long ticksLeft) {
        // Integer division rounds down: 59 ticks left shows 2s.
        long seconds = Math.max(0L, ticksLeft / 20L);
        sp.m_5661_(Component.m_237113_("§7" + name + " cooldown: §f" + seconds + "s"), true);
    }

    private static int clampInt(int v, int min, int max) {
        // Bounds v to the range: clampInt(-1, 0, 3) gives 0, and clampInt(4, 0, 3) gives 3.
        return Math.max(min, Math.min(max, v));
    }

    private static LivingEntity raycastLiving(ServerPlayer sp, double range) {
        Vec3 eye = sp.m_146892_();
        Vec3 look = sp.m_20154_().m_82541_();
        // The ray runs from the eyes along the normalized look direction for range blocks.
        Vec3 end = eye.m_82549_(look.m_82490_(range));

        BlockHitResult blockHit = sp.f_19853_.m_45547_(new ClipContext(eye, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, sp));
        // A block in the way shortens the ray, so entities behind walls cannot be picked.
        Vec3 clipEnd = (blockHit.m_6662_() == HitResult.Type.MISS) ? end : blockHit.m_82450_();

        // The search box is the player's box stretched along the look vector and grown by 1 on
        // each axis.
        AABB box = sp.m_20191_().m_82369_(look.m_82490_(range)).m_82377_(1.0, 1.0, 1.0);
        EntityHitResult entityHit = ProjectileUtil.m_37304_(
                sp.f_19853_,
                sp,
                eye,
                clipEnd,
                box,
                e -> e instanceof LivingEntity le && le.m_6084_() && le != sp
        );

        // Returns null when nothing living is hit.
        if (entityHit != null && entityHit.m_82443_() instanceof LivingEntity le) return le;
        return null;
    }

    private static boolean isMistAuthorized(ServerPlayer sp, boolean showMsg) {
        // Ring first: a missing Mist ring returns false without any message.
        if (!RingRequirementHelper.hasRequiredFlameRing(sp, "Mist")) return false;

        LazyOptional<IFlame> cap = sp.getCapability(FlameCapability.FLAME_CAPABILITY);
        if (!cap.isPresent()) return false;

        // The capability was just checked as present, so the exception here is not expected to be
        // thrown.
        IFlame flame = cap.orElseThrow(() -> new IllegalStateException("Missing FlameCapability"));
        String flameType = flame.getFlameType();

        // A null flame type fails, and the match ignores case, so "mist" also passes.
        boolean ok = flameType != null && flameType.equalsIgnoreCase("Mist");

        if (!ok && showMsg) {
            sp.m_5661_(Component.m_237113_("§7You must wield the §dMist Flame§7."), true);
        }
        return ok;
    }
}
