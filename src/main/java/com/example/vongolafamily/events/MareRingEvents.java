/*
 * Runs four ring-bound powers, keyed in code as crimson, sun, cloud and mist, for players who wear
 * the matching Mare ring in a Curios slot, and handles the damage and death rules tied to those
 * rings. Each activate method passes a ring check, a cooldown check and a level check from
 * getHyperWillLevel, advances the ring stack's counter, and writes active and start keys into the
 * player's persistent data. Each deactivate method clears those keys, sets a cooldown end from how
 * long the power ran, and removes the ring when a removal was queued. onPlayerTick reapplies
 * modifiers and effects every server tick, ends powers that hit their time cap or lost their ring,
 * and draws particles. onLivingHurt and onPlayerDeath read the same keys, so all state moves
 * between calls through persistent data rather than fields.
 */
package com.example.vongolafamily.events;

import com.example.vongolafamily.ability.cloud.MareCloudAbilities;
import com.example.vongolafamily.capability.FlameCapability;
import com.example.vongolafamily.capability.IFlame;
import com.example.vongolafamily.item.ModItems;
import com.example.vongolafamily.item.custom.MareRingItem;
import com.mojang.math.Vector3f;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotResult;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

@Mod.EventBusSubscriber(modid = "vongolafamily")
public class MareRingEvents {

    /**
     * Each power keeps four entries in the player's persistent data: an active flag, the game time
     * it began, the game time its cooldown ends, and a flag that holds off removing the ring until
     * the power is next deactivated. The key strings are what is stored, so renaming one makes
     * players lose the state saved under the old name.
     */
    private static final String CRIMSON_ACTIVE = "vongolafamily_mare_crimson_active";
    private static final String CRIMSON_START = "vongolafamily_mare_crimson_start";
    private static final String CRIMSON_COOLDOWN_END = "vongolafamily_mare_crimson_cd_end";
    private static final String CRIMSON_PENDING_SHATTER = "vongolafamily_mare_crimson_pending_shatter";

    private static final String SUN_ACTIVE = "vongolafamily_mare_sun_active";
    private static final String SUN_START = "vongolafamily_mare_sun_start";
    private static final String SUN_COOLDOWN_END = "vongolafamily_mare_sun_cd_end";
    private static final String SUN_PENDING_SHATTER = "vongolafamily_mare_sun_pending_shatter";

    private static final String CLOUD_ACTIVE = "vongolafamily_mare_cloud_active";
    private static final String CLOUD_START = "vongolafamily_mare_cloud_start";
    private static final String CLOUD_COOLDOWN_END = "vongolafamily_mare_cloud_cd_end";
    private static final String CLOUD_PENDING_SHATTER = "vongolafamily_mare_cloud_pending_shatter";

    private static final String MIST_ACTIVE = "vongolafamily_mare_mist_active";
    private static final String MIST_START = "vongolafamily_mare_mist_start";
    private static final String MIST_COOLDOWN_END = "vongolafamily_mare_mist_cd_end";
    private static final String MIST_PENDING_SHATTER = "vongolafamily_mare_mist_pending_shatter";

    /**
     * Game time of the last hurt event in which a mist-active player was the victim or the
     * attacker. Activation sets it to 0, so once the world has run 80 ticks, now minus 0 already
     * reaches 80 on the next tick and the out-of-combat branch applies at once.
     */
    private static final String MIST_LAST_COMBAT = "vongolafamily_mare_mist_last_combat";
    /**
     * onPlayerTick ends mist once now minus MIST_START reaches this; 20 ticks per second times 180
     * seconds gives 3600.
     */
    private static final long MIST_MAX_DURATION_TICKS = 20L * 60L * 3L; // 3 min

    /**
     * Game time before which a hurt mist-ring wearer gets no damage-cancel roll; onLivingHurt sets
     * it to now plus 200 ticks after a roll succeeds, so at most one cancel lands per 200 ticks.
     */
    private static final String MIST_FLICKER_COOLDOWN_END = "vongolafamily_mare_mist_flicker_cd_end";

    /**
     * The same 3600-tick cap as mist, checked in onPlayerTick; crimson has no time check there and
     * ends only when its ring is no longer found, on death, or through a direct deactivateCrimson
     * call.
     */
    private static final long SUN_MAX_DURATION_TICKS = 20L * 60L * 3L;
    private static final long CLOUD_MAX_DURATION_TICKS = 20L * 60L * 3L;

    /**
     * Floor for the value read by m_6103_ while sun is active: activation and each active tick
     * raise it to 20 when lower and never lower it, while deactivateSun drops it to 0.
     */
    private static final float SUN_ACTIVE_ABSORPTION = 20.0F;

    /**
     * Fixed ids let applyModifier see that a modifier is already on the attribute and skip it, and
     * let removeModifier find it again; crimson and cloud use different ids, so both sets can sit
     * on the same attributes together.
     */
    private static final UUID CRIMSON_SPEED_UUID =
            UUID.fromString("f46a4f8e-8c82-4d1a-9f54-66ab1f6af001");
    private static final UUID CRIMSON_ATTACK_UUID =
            UUID.fromString("b8c7cb16-77ab-41b6-8d22-b670bcb99a02");
    private static final UUID CRIMSON_ATTACK_SPEED_UUID =
            UUID.fromString("e61bd186-9fd5-4887-8fd8-93003cde1303");
    private static final UUID CRIMSON_HEALTH_UUID =
            UUID.fromString("12d7dd9c-7ae6-4d7e-bc5d-0c4658d96704");

    private static final UUID CLOUD_SPEED_UUID =
            UUID.fromString("c14f33a2-4f65-4f48-a7db-918907fd7001");
    private static final UUID CLOUD_ATTACK_UUID =
            UUID.fromString("0cf0c71b-fcf8-4fef-a436-2cde593ca002");
    private static final UUID CLOUD_ATTACK_SPEED_UUID =
            UUID.fromString("3e838c61-c0a4-4d37-a4fe-5f8aa74db003");
    private static final UUID CLOUD_KB_UUID =
            UUID.fromString("7b6cb2e2-27a8-49a8-a4a8-c3a7fb239004");

    /**
     * MULTIPLY_TOTAL scales the attribute's final value by one plus the amount, so 0.50 gives 1.5
     * times: a value of 0.1 becomes 0.15. The other three crimson modifiers use the same 0.50 and
     * so the same factor.
     */
    private static final AttributeModifier SPEED_MOD =
            new AttributeModifier(
                    CRIMSON_SPEED_UUID,
                    "mare_crimson_speed",
                    0.50D,
                    AttributeModifier.Operation.MULTIPLY_TOTAL
            );

    private static final AttributeModifier ATTACK_MOD =
            new AttributeModifier(
                    CRIMSON_ATTACK_UUID,
                    "mare_crimson_attack",
                    0.50D,
                    AttributeModifier.Operation.MULTIPLY_TOTAL
            );

    private static final AttributeModifier ATTACK_SPEED_MOD =
            new AttributeModifier(
                    CRIMSON_ATTACK_SPEED_UUID,
                    "mare_crimson_attack_speed",
                    0.50D,
                    AttributeModifier.Operation.MULTIPLY_TOTAL
            );

    /**
     * Same 1.5 factor, on f_22276_; after taking this modifier off, removeCrimsonModifiers brings
     * the value from m_21223_ down to m_21233_ when it is higher.
     */
    private static final AttributeModifier HEALTH_MOD =
            new AttributeModifier(
                    CRIMSON_HEALTH_UUID,
                    "mare_crimson_health",
                    0.50D,
                    AttributeModifier.Operation.MULTIPLY_TOTAL
            );

    /**
     * Factor 1.12, so a value of 0.1 becomes 0.112.
     */
    private static final AttributeModifier CLOUD_SPEED_MOD =
            new AttributeModifier(
                    CLOUD_SPEED_UUID,
                    "mare_cloud_speed",
                    0.12D,
                    AttributeModifier.Operation.MULTIPLY_TOTAL
            );

    /**
     * An amount of 1.00 with MULTIPLY_TOTAL doubles the final value: 4 becomes 8.
     */
    private static final AttributeModifier CLOUD_ATTACK_MOD =
            new AttributeModifier(
                    CLOUD_ATTACK_UUID,
                    "mare_cloud_attack",
                    1.00D,
                    AttributeModifier.Operation.MULTIPLY_TOTAL
            );

    /**
     * A negative amount lowers the value: the factor is 0.75, so 4.0 becomes 3.0.
     */
    private static final AttributeModifier CLOUD_ATTACK_SPEED_MOD =
            new AttributeModifier(
                    CLOUD_ATTACK_SPEED_UUID,
                    "mare_cloud_attack_speed",
                    -0.25D,
                    AttributeModifier.Operation.MULTIPLY_TOTAL
            );

    /**
     * ADDITION adds 0.5 straight to the base before any multiply step, unlike the other seven
     * modifiers, which all use MULTIPLY_TOTAL.
     */
    private static final AttributeModifier CLOUD_KB_MOD =
            new AttributeModifier(
                    CLOUD_KB_UUID,
                    "mare_cloud_knockback_resistance",
                    0.50D,
                    AttributeModifier.Operation.ADDITION
            );

    /**
     * True when any curio slot holds a stack that passes m_150930_ against the registered storm
     * ring item. Each call searches the curios again, and onPlayerTick makes several such calls
     * per player per tick.
     */
    public static boolean hasStormMareRing(Player player) {
        return CuriosApi.getCuriosHelper()
                .findFirstCurio(player, stack -> stack.m_150930_(ModItems.MARE_RING_STORM.get()))
                .isPresent();
    }

    public static boolean hasSunMareRing(Player player) {
        return CuriosApi.getCuriosHelper()
                .findFirstCurio(player, stack -> stack.m_150930_(ModItems.MARE_RING_SUN.get()))
                .isPresent();
    }

    public static boolean hasCloudMareRing(Player player) {
        return CuriosApi.getCuriosHelper()
                .findFirstCurio(player, stack -> stack.m_150930_(ModItems.MARE_RING_CLOUD.get()))
                .isPresent();
    }

    public static boolean hasMistMareRing(Player player) {
        return CuriosApi.getCuriosHelper()
                .findFirstCurio(player, stack -> stack.m_150930_(ModItems.MARE_RING_MIST.get()))
                .isPresent();
    }

    /**
     * Returns the slot as well as the stack, since the shatter methods need the slot's identifier
     * and index to clear it; when several slots match, only the first one found is returned.
     */
    private static Optional<SlotResult> getSunMareRing(Player player) {
        return CuriosApi.getCuriosHelper()
                .findFirstCurio(player, stack -> stack.m_150930_(ModItems.MARE_RING_SUN.get()));
    }

    private static Optional<SlotResult> getStormMareRing(Player player) {
        return CuriosApi.getCuriosHelper()
                .findFirstCurio(player, stack -> stack.m_150930_(ModItems.MARE_RING_STORM.get()));
    }

    private static Optional<SlotResult> getCloudMareRing(Player player) {
        return CuriosApi.getCuriosHelper()
                .findFirstCurio(player, stack -> stack.m_150930_(ModItems.MARE_RING_CLOUD.get()));
    }

    private static Optional<SlotResult> getMistMareRing(Player player) {
        return CuriosApi.getCuriosHelper()
                .findFirstCurio(player, stack -> stack.m_150930_(ModItems.MARE_RING_MIST.get()));
    }

    /**
     * These flags decide, in onPlayerTick, onLivingHurt and onPlayerDeath, which power's handling
     * runs; within this class they are set only by the activate methods and cleared only by the
     * deactivate methods.
     */
    public static boolean isCrimsonActive(Player player) {
        return player.getPersistentData().m_128471_(CRIMSON_ACTIVE);
    }

    public static boolean isSunActive(Player player) {
        return player.getPersistentData().m_128471_(SUN_ACTIVE);
    }

    public static boolean isCloudActive(Player player) {
        return player.getPersistentData().m_128471_(CLOUD_ACTIVE);
    }

    public static boolean isMistActive(Player player) {
        return player.getPersistentData().m_128471_(MIST_ACTIVE);
    }

    /**
     * Stored as an absolute game time. Each activate method refuses while now is below it, and
     * deactivation writes now plus the cooldown, so within this class the value only grows from
     * one use to the next.
     */
    public static long getMistCooldownEnd(Player player) {
        return player.getPersistentData().m_128454_(MIST_COOLDOWN_END);
    }

    public static long getCrimsonCooldownEnd(Player player) {
        return player.getPersistentData().m_128454_(CRIMSON_COOLDOWN_END);
    }

    public static long getSunCooldownEnd(Player player) {
        return player.getPersistentData().m_128454_(SUN_COOLDOWN_END);
    }

    public static long getCloudCooldownEnd(Player player) {
        return player.getPersistentData().m_128454_(CLOUD_COOLDOWN_END);
    }

    /**
     * Checks run in a fixed order: ring worn, cooldown over, level at least 10, slot found, stack
     * is a MareRingItem; only the level check has a side effect on failure. The counter is
     * advanced before the power is switched on, so the third activation still works and the ring
     * is removed when that activation ends.
     */
    public static void activateCrimson(ServerPlayer player) {
        if (!hasStormMareRing(player)) {
            player.m_5661_(Component.m_237113_("You must wear the Mare Storm Ring."), true);
            return;
        }

        // now comes from the player's level, and every start and cooldown value in this class is
        // compared against that same call.
        long now = player.f_19853_.m_46467_();
        long cdEnd = getCrimsonCooldownEnd(player);

        if (now < cdEnd) {
            // Remaining ticks are divided by 20 to get seconds: with 100 ticks left the message
            // shows 5s. The float result goes through m_14167_ before it is shown.
            int seconds = Mth.m_14167_((cdEnd - now) / 20.0F);
            player.m_5661_(Component.m_237113_("Crimson Breaker cooldown: " + seconds + "s"), true);
            return;
        }

        // getHyperWillLevel returns 0 whenever it can read no value, and 0 always fails this
        // check. Failure calls m_6469_ with 3.0 on the player and returns without touching the
        // ring, the flags or the cooldown.
        int hyperWillLevel = getHyperWillLevel(player);

        if (hyperWillLevel < 10) {
            player.m_5661_(Component.m_237113_("The flames from the ring are too strong for your body right now"), true);
            player.m_6469_(DamageSource.m_19344_(player), 3.0F);
            return;
        }

        // Fetched again because the slot's stack is needed; this second empty check only differs
        // from the first if the curios change between the two calls.
        Optional<SlotResult> equippedRing = getStormMareRing(player);

        if (equippedRing.isEmpty()) {
            player.m_5661_(Component.m_237113_("You must wear the Mare Storm Ring."), true);
            return;
        }

        ItemStack ringStack = equippedRing.get().stack();

        // A matching stack whose item is not a MareRingItem falls through silently: no counter
        // change, no flags, no message.
        if (ringStack.m_41720_() instanceof MareRingItem ring) {
            // This is the same counter that onPlayerDeath advances, so deaths and activations
            // share it: a ring with one death on it reaches 2 on its first activation. At 1 and 2
            // only a message is sent; at 3 or more the removal is queued, not done, so the power
            // still runs this time.
            ring.addDeath(ringStack);

            int uses = ring.getDeathCount(ringStack);

            if (uses == 1) {
                player.m_213846_(Component.m_237113_("The ring's intense flames seem to be cracking the ring itself."));
            } else if (uses == 2) {
                player.m_213846_(Component.m_237113_("The ring's power can only handle one more use."));
            } else if (uses >= 3) {
                player.m_213846_(Component.m_237113_("The ring can no longer contain its power... it shatters."));
                player.getPersistentData().m_128379_(CRIMSON_PENDING_SHATTER, true);
            }

            // The start time is stored so deactivateCrimson can size the cooldown from how long
            // the power ran.
            player.getPersistentData().m_128379_(CRIMSON_ACTIVE, true);
            player.getPersistentData().m_128356_(CRIMSON_START, now);

            // onPlayerTick also reapplies these on every active tick, and applyModifier skips ones
            // already present, so the repeats add nothing. m_21153_ is then called with m_21233_,
            // after the modifiers are on.
            applyCrimsonModifiers(player);
            player.m_21153_(player.m_21233_());

            player.m_5661_(Component.m_237113_("The flames enter your soul enhancing your body!"), true);
        }
    }

    /**
     * Returning early when inactive keeps a second call from writing a new cooldown end or sending
     * the message again.
     */
    public static void deactivateCrimson(ServerPlayer player) {
        if (!isCrimsonActive(player)) {
            return;
        }

        long now = player.f_19853_.m_46467_();
        long start = player.getPersistentData().m_128454_(CRIMSON_START);
        // Clamped to at least 1 so a same-tick deactivation still gives a cooldown. Example:
        // active for 600 ticks gives a 1200-tick cooldown, so activation reopens 1200 ticks after
        // this call.
        long activeTicks = Math.max(1L, now - start);
        long cooldownTicks = activeTicks * 2L;

        player.getPersistentData().m_128379_(CRIMSON_ACTIVE, false);
        // START is removed rather than zeroed; every read of a start key in this class sits behind
        // an active check, so the missing key is never read.
        player.getPersistentData().m_128473_(CRIMSON_START);
        player.getPersistentData().m_128356_(CRIMSON_COOLDOWN_END, now + cooldownTicks);

        // onPlayerTick also calls this on every tick while crimson is off, so it must cope with
        // modifiers that are absent; removeModifier checks for each one before removing it.
        removeCrimsonModifiers(player);

        player.m_5661_(Component.m_237113_("The flames painfully disperse from your body"), true);

        // The queued flag is cleared first and then the ring is looked up again. If the ring was
        // already taken off, as when onPlayerTick deactivates because no storm ring is found,
        // nothing is removed and the flag is still gone.
        if (player.getPersistentData().m_128471_(CRIMSON_PENDING_SHATTER)) {
            player.getPersistentData().m_128473_(CRIMSON_PENDING_SHATTER);
            shatterStormRing(player);
        }
    }

    /**
     * Same gate order as activateCrimson; in place of modifiers, sun adds effects and the value
     * set through m_7911_.
     */
    public static void activateSun(ServerPlayer player) {
        if (!hasSunMareRing(player)) {
            player.m_5661_(Component.m_237113_("You must wear the Mare Sun Ring."), true);
            return;
        }

        long now = player.f_19853_.m_46467_();
        long cdEnd = getSunCooldownEnd(player);

        if (now < cdEnd) {
            int seconds = Mth.m_14167_((cdEnd - now) / 20.0F);
            player.m_5661_(Component.m_237113_("Mare Sun cooldown: " + seconds + "s"), true);
            return;
        }

        int hyperWillLevel = getHyperWillLevel(player);

        if (hyperWillLevel < 10) {
            player.m_5661_(Component.m_237113_("The flames from the ring are too strong for your body right now"), true);
            player.m_6469_(DamageSource.m_19344_(player), 3.0F);
            return;
        }

        Optional<SlotResult> equippedRing = getSunMareRing(player);

        if (equippedRing.isEmpty()) {
            player.m_5661_(Component.m_237113_("You must wear the Mare Sun Ring."), true);
            return;
        }

        ItemStack ringStack = equippedRing.get().stack();

        if (ringStack.m_41720_() instanceof MareRingItem ring) {
            ring.addDeath(ringStack);

            int uses = ring.getDeathCount(ringStack);

            if (uses == 1) {
                player.m_213846_(Component.m_237113_("The ring's intense flames seem to be cracking the ring itself."));
            } else if (uses == 2) {
                player.m_213846_(Component.m_237113_("The ring's power can only handle one more use."));
            } else if (uses >= 3) {
                player.m_213846_(Component.m_237113_("The ring can no longer contain its power... it shatters."));
                player.getPersistentData().m_128379_(SUN_PENDING_SHATTER, true);
            }

            player.getPersistentData().m_128379_(SUN_ACTIVE, true);
            player.getPersistentData().m_128356_(SUN_START, now);

            // Only raised here, never lowered: a player already above 20 keeps the higher value.
            if (player.m_6103_() < SUN_ACTIVE_ABSORPTION) {
                player.m_7911_(SUN_ACTIVE_ABSORPTION);
            }

            // f_19605_ at amplifier 4 for 40 ticks and f_19618_ at amplifier 2 for 2 ticks;
            // onPlayerTick renews the first when it is missing or weaker and the second every 20
            // ticks.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 40, 4, true, false, false));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19618_, 2, 2, true, false, false));

            player.m_5661_(Component.m_237113_("The flames enter your soul enhancing your body!"), true);
        }
    }

    public static void deactivateSun(ServerPlayer player) {
        if (!isSunActive(player)) {
            return;
        }

        long now = player.f_19853_.m_46467_();
        long start = player.getPersistentData().m_128454_(SUN_START);
        long activeTicks = Math.max(1L, now - start);
        // Sun's cooldown is 2.5 times the active time, truncated by the cast: 601 active ticks
        // give 1502.5, stored as 1502.
        long cooldownTicks = (long) (activeTicks * 2.5D);

        player.getPersistentData().m_128379_(SUN_ACTIVE, false);
        player.getPersistentData().m_128473_(SUN_START);
        player.getPersistentData().m_128356_(SUN_COOLDOWN_END, now + cooldownTicks);

        // Set to 0 whenever it is above 0, whatever its source, not only the 20 granted by
        // activation.
        if (player.m_6103_() > 0.0F) {
            player.m_7911_(0.0F);
        }

        player.m_5661_(Component.m_237113_("The flames painfully disperse from your body."), true);

        // Same queued-removal rule as crimson: the ring must still be found to be removed.
        if (player.getPersistentData().m_128471_(SUN_PENDING_SHATTER)) {
            player.getPersistentData().m_128473_(SUN_PENDING_SHATTER);
            shatterSunRing(player);
        }
    }

    /**
     * Same gates as the other powers; cloud uses its own modifiers plus f_19606_ at amplifier 0,
     * and onPlayerTick reapplies both on every active tick.
     */
    public static void activateCloud(ServerPlayer player) {
        if (!hasCloudMareRing(player)) {
            player.m_5661_(Component.m_237113_("You must wear the Mare Cloud Ring."), true);
            return;
        }

        long now = player.f_19853_.m_46467_();
        long cdEnd = getCloudCooldownEnd(player);

        if (now < cdEnd) {
            int seconds = Mth.m_14167_((cdEnd - now) / 20.0F);
            player.m_5661_(Component.m_237113_("Mare Cloud cooldown: " + seconds + "s"), true);
            return;
        }

        int hyperWillLevel = getHyperWillLevel(player);

        if (hyperWillLevel < 10) {
            player.m_5661_(Component.m_237113_("The flames from the ring are too strong for your body right now"), true);
            player.m_6469_(DamageSource.m_19344_(player), 3.0F);
            return;
        }

        Optional<SlotResult> equippedRing = getCloudMareRing(player);

        if (equippedRing.isEmpty()) {
            player.m_5661_(Component.m_237113_("You must wear the Mare Cloud Ring."), true);
            return;
        }

        ItemStack ringStack = equippedRing.get().stack();

        if (ringStack.m_41720_() instanceof MareRingItem ring) {
            ring.addDeath(ringStack);

            int uses = ring.getDeathCount(ringStack);

            if (uses == 1) {
                player.m_213846_(Component.m_237113_("The ring's intense flames seem to be cracking the ring itself."));
            } else if (uses == 2) {
                player.m_213846_(Component.m_237113_("The ring's power can only handle one more use."));
            } else if (uses >= 3) {
                player.m_213846_(Component.m_237113_("The ring can no longer contain its power... it shatters."));
                player.getPersistentData().m_128379_(CLOUD_PENDING_SHATTER, true);
            }

            player.getPersistentData().m_128379_(CLOUD_ACTIVE, true);
            player.getPersistentData().m_128356_(CLOUD_START, now);

            applyCloudModifiers(player);
            player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 40, 0, true, false, false));

            player.m_5661_(Component.m_237113_("The Cloud Flames spread through your body..."), true);
        }
    }

    public static void deactivateCloud(ServerPlayer player) {
        if (!isCloudActive(player)) {
            return;
        }

        long now = player.f_19853_.m_46467_();
        long start = player.getPersistentData().m_128454_(CLOUD_START);
        long activeTicks = Math.max(1L, now - start);
        // Cloud's cooldown is twice the active time: running the full 3600-tick cap gives a
        // 7200-tick cooldown.
        long cooldownTicks = activeTicks * 2L;

        player.getPersistentData().m_128379_(CLOUD_ACTIVE, false);
        player.getPersistentData().m_128473_(CLOUD_START);
        player.getPersistentData().m_128356_(CLOUD_COOLDOWN_END, now + cooldownTicks);

        removeCloudModifiers(player);

        player.m_5661_(Component.m_237113_("The expanding flames fade from your body."), true);

        if (player.getPersistentData().m_128471_(CLOUD_PENDING_SHATTER)) {
            player.getPersistentData().m_128473_(CLOUD_PENDING_SHATTER);
            shatterCloudRing(player);
        }
    }

    /**
     * Mist adds four effects and resets MIST_LAST_COMBAT; it has no modifiers, so deactivateMist
     * only clears keys and handles the queued removal.
     */
    public static void activateMist(ServerPlayer player) {
        if (!hasMistMareRing(player)) {
            player.m_5661_(Component.m_237113_("You must wear the Mare Mist Ring."), true);
            return;
        }

        long now = player.f_19853_.m_46467_();
        long cdEnd = getMistCooldownEnd(player);

        if (now < cdEnd) {
            int seconds = Mth.m_14167_((cdEnd - now) / 20.0F);
            player.m_5661_(Component.m_237113_("Mare Mist cooldown: " + seconds + "s"), true);
            return;
        }

        int hyperWillLevel = getHyperWillLevel(player);

        if (hyperWillLevel < 10) {
            player.m_5661_(Component.m_237113_("The flames from the ring are too strong for your body right now"), true);
            player.m_6469_(DamageSource.m_19344_(player), 3.0F);
            return;
        }

        Optional<SlotResult> equippedRing = getMistMareRing(player);

        if (equippedRing.isEmpty()) {
            player.m_5661_(Component.m_237113_("You must wear the Mare Mist Ring."), true);
            return;
        }

        ItemStack ringStack = equippedRing.get().stack();

        if (ringStack.m_41720_() instanceof MareRingItem ring) {
            ring.addDeath(ringStack);

            int uses = ring.getDeathCount(ringStack);

            if (uses == 1) {
                // Mist's first warning differs from the other rings; its second and third match
                // theirs.
                player.m_213846_(Component.m_237113_("The Mare Mist Ring struggles to maintain the illusion..."));
            } else if (uses == 2) {
                player.m_213846_(Component.m_237113_("The ring's power can only handle one more use."));
            } else if (uses >= 3) {
                player.m_213846_(Component.m_237113_("The ring can no longer contain its power... it shatters."));
                player.getPersistentData().m_128379_(MIST_PENDING_SHATTER, true);
            }

            player.getPersistentData().m_128379_(MIST_ACTIVE, true);
            player.getPersistentData().m_128356_(MIST_START, now);
            player.getPersistentData().m_128356_(MIST_LAST_COMBAT, 0L);

            // The f_19609_ effect given last is the one onLivingHurt removes on combat;
            // onPlayerTick renews the first three every tick and gives back the fourth only after
            // 80 ticks without combat. f_19611_ runs 240 ticks while the others run 40.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 40, 1, true, false, false));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 40, 0, true, false, false));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 240, 0, true, false, false));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19609_, 40, 0, true, false, false));

            player.m_5661_(Component.m_237113_("The Mare Mist Flames distort your reality."), true);
        }
    }

    public static void deactivateMist(ServerPlayer player) {
        if (!isMistActive(player)) {
            return;
        }

        long now = player.f_19853_.m_46467_();
        long start = player.getPersistentData().m_128454_(MIST_START);
        long activeTicks = Math.max(1L, now - start);
        // Twice the active time, like crimson and cloud; running to the 3600-tick cap gives a
        // 7200-tick cooldown.
        long cooldownTicks = activeTicks * 2L;

        player.getPersistentData().m_128379_(MIST_ACTIVE, false);
        player.getPersistentData().m_128473_(MIST_START);
        player.getPersistentData().m_128356_(MIST_COOLDOWN_END, now + cooldownTicks);

        player.m_5661_(Component.m_237113_("The illusions fade from existence."), true);

        if (player.getPersistentData().m_128471_(MIST_PENDING_SHATTER)) {
            player.getPersistentData().m_128473_(MIST_PENDING_SHATTER);
            shatterMistRing(player);
        }
    }

    /**
     * First looks for a value under five persistent-data keys, in the order listed, and returns
     * the first key present even if its value is 0. If none exist, it reaches a
     * HyperWillCapability class by name through reflection, so this class compiles and runs
     * whether or not that class exists. Every failure along the way yields 0, which the activate
     * methods treat as too low.
     */
    private static int getHyperWillLevel(ServerPlayer player) {
        String[] keys = new String[]{
                "vongolafamily_hyper_level",
                "vongolafamily_hyper_will_level",
                "vongolafamily_hyperwilllevel",
                "vongolafamily_dying_will_level",
                "vongolafamily_hyperwill"
        };

        for (String key : keys) {
            if (player.getPersistentData().m_128441_(key)) {
                return player.getPersistentData().m_128451_(key);
            }
        }

        try {
            Class<?> capClass = Class.forName("com.example.vongolafamily.capability.HyperWillCapability");

            Field capabilityField;

            // Two field names are tried; if neither exists, the NoSuchFieldException from the
            // second escapes to the outer catch and 0 is returned.
            try {
                capabilityField = capClass.getField("HYPER_WILL_CAPABILITY");
            } catch (NoSuchFieldException ignored) {
                capabilityField = capClass.getField("HYPERWILL_CAPABILITY");
            }

            // The null argument reads the field as static.
            Object capabilityObj = capabilityField.get(null);

            if (capabilityObj == null) {
                return 0;
            }

            // getCapability is looked up on Entity and invoked on the player with the capability
            // object; the LazyOptional it returns is unwrapped through a resolve method found by
            // reflection on the returned object's class.
            Method getCapability = Entity.class
                    .getMethod("getCapability", Capability.class);

            Object lazyOptional = getCapability.invoke(player, capabilityObj);

            if (lazyOptional == null) {
                return 0;
            }

            Method resolve = lazyOptional.getClass().getMethod("resolve");
            Optional<?> resolved = (Optional<?>) resolve.invoke(lazyOptional);

            if (resolved.isEmpty()) {
                return 0;
            }

            Object hyper = resolved.get();

            // The first getter that exists and returns a Number wins, truncated by intValue: 12.7
            // would give 12. A missing getter moves on to the next name, but a getter that throws
            // stops the loop, because that exception reaches the outer catch and 0 is returned.
            String[] methodNames = new String[]{
                    "getHyperWillLevel",
                    "getLevel",
                    "getDyingWillLevel",
                    "getHyperLevel"
            };

            for (String methodName : methodNames) {
                try {
                    Method m = hyper.getClass().getMethod(methodName);
                    Object value = m.invoke(hyper);

                    if (value instanceof Number number) {
                        return number.intValue();
                    }
                } catch (NoSuchMethodException ignored) {
                }
            }

            return 0;
        } catch (Exception ignored) {
            return 0;
        }
    }

    /**
     * Adds the modifier only if the attribute instance has nothing under the modifier's id, so
     * per-tick calls add it just once; a missing attribute instance is skipped. Because the check
     * is by id only, a different modifier already holding the same id would stay in place.
     */
    private static void applyModifier(Player player, Attribute attribute, AttributeModifier modifier) {
        AttributeInstance inst = player.m_21051_(attribute);
        if (inst == null) {
            return;
        }

        AttributeModifier existing = inst.m_22111_(modifier.m_22209_());
        if (existing == null) {
            inst.m_22118_(modifier);
        }
    }

    /**
     * Looks the id up before removing, so calling this each tick with no modifier present does
     * nothing.
     */
    private static void removeModifier(Player player, Attribute attribute, UUID id) {
        AttributeInstance inst = player.m_21051_(attribute);
        if (inst == null) {
            return;
        }

        if (inst.m_22111_(id) != null) {
            inst.m_22120_(id);
        }
    }

    /**
     * The four crimson modifiers go on four separate attributes; all pass through the same
     * applyModifier check, so their order does not matter.
     */
    public static void applyCrimsonModifiers(Player player) {
        applyModifier(player, Attributes.f_22279_, SPEED_MOD);
        applyModifier(player, Attributes.f_22281_, ATTACK_MOD);
        applyModifier(player, Attributes.f_22283_, ATTACK_SPEED_MOD);
        applyModifier(player, Attributes.f_22276_, HEALTH_MOD);
    }

    /**
     * Runs on every tick for any player without crimson active, so the final comparison runs on
     * each of those ticks too; it lowers the value from m_21223_ to m_21233_ only when the first
     * is higher.
     */
    public static void removeCrimsonModifiers(Player player) {
        removeModifier(player, Attributes.f_22279_, CRIMSON_SPEED_UUID);
        removeModifier(player, Attributes.f_22281_, CRIMSON_ATTACK_UUID);
        removeModifier(player, Attributes.f_22283_, CRIMSON_ATTACK_SPEED_UUID);
        removeModifier(player, Attributes.f_22276_, CRIMSON_HEALTH_UUID);

        if (player.m_21223_() > player.m_21233_()) {
            player.m_21153_(player.m_21233_());
        }
    }

    /**
     * Three cloud modifiers go on the same attributes crimson uses and the fourth goes on
     * f_22278_; their ids differ from crimson's, so both sets can apply together.
     */
    public static void applyCloudModifiers(Player player) {
        applyModifier(player, Attributes.f_22279_, CLOUD_SPEED_MOD);
        applyModifier(player, Attributes.f_22281_, CLOUD_ATTACK_MOD);
        applyModifier(player, Attributes.f_22283_, CLOUD_ATTACK_SPEED_MOD);
        applyModifier(player, Attributes.f_22278_, CLOUD_KB_MOD);
    }

    /**
     * Like removeCrimsonModifiers, this is called on every tick while cloud is off, but it does no
     * value clamp.
     */
    public static void removeCloudModifiers(Player player) {
        removeModifier(player, Attributes.f_22279_, CLOUD_SPEED_UUID);
        removeModifier(player, Attributes.f_22281_, CLOUD_ATTACK_UUID);
        removeModifier(player, Attributes.f_22283_, CLOUD_ATTACK_SPEED_UUID);
        removeModifier(player, Attributes.f_22278_, CLOUD_KB_UUID);
    }

    /**
     * Runs once per player per server tick, at the END phase only, and only for ServerPlayer
     * instances. The order is crimson, sun passive, cloud hand particles, mist passives, then
     * active mist, sun and cloud. Each deactivation caused by a removed ring or a reached cap
     * returns at once, so every later step is skipped until the next tick.
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        if (!(event.player instanceof ServerPlayer player)) {
            return;
        }

        if (isCrimsonActive(player)) {
            if (!hasStormMareRing(player)) {
                deactivateCrimson(player);
                // Returning here skips the sun, cloud and mist handling for this tick as well.
                return;
            }

            // Reapplied every tick; applyModifier makes this a no-op while the modifiers are still
            // there.
            applyCrimsonModifiers(player);
            spawnCrimsonShoulderFlames(player);
        } else {
            // Runs even for players who never used crimson; removeModifier's presence check keeps
            // this to one lookup per attribute.
            removeCrimsonModifiers(player);
        }

        // Passives depend only on wearing the ring, not on an active power, and run alongside the
        // active branches below.
        if (hasSunMareRing(player)) {
            applySunPassive(player);
            spawnSunAura(player);
            spawnSunHalo(player);
        }

        if (hasCloudMareRing(player)) {
            spawnCloudHandParticles(player);
        }

        if (hasMistMareRing(player)) {
            applyMistPassives(player);
        }

        if (isMistActive(player)) {
            if (!hasMistMareRing(player)) {
                deactivateMist(player);
                return;
            }

            long now = player.f_19853_.m_46467_();
            long start = player.getPersistentData().m_128454_(MIST_START);

            // Example: mist started at game time 1000 ends on the first tick at or after 4600.
            if (now - start >= MIST_MAX_DURATION_TICKS) {
                deactivateMist(player);
                return;
            }

            // Renewed on every tick at the same durations as activation, so they do not run out
            // while mist is on.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 40, 1, true, false, false));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 40, 0, true, false, false));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 240, 0, true, false, false));

            long lastCombat = player.getPersistentData().m_128454_(MIST_LAST_COMBAT);

            // With last combat at 2000, the player counts as out of combat from game time 2080 on;
            // from then every tick gives back f_19609_ and calls clearMistAggro until onLivingHurt
            // stamps a new time.
            if (now - lastCombat >= 80L) {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19609_, 40, 0, true, false, false));
                clearMistAggro(player);
            }
        }

        if (isSunActive(player)) {
            if (!hasSunMareRing(player)) {
                deactivateSun(player);
                return;
            }

            long now = player.f_19853_.m_46467_();
            long start = player.getPersistentData().m_128454_(SUN_START);
            // Not clamped to 1 as in deactivateSun, since only the comparison with the cap is
            // needed here.
            long activeTicks = now - start;

            if (activeTicks >= SUN_MAX_DURATION_TICKS) {
                deactivateSun(player);
                return;
            }

            // Topped up every tick, so anything that lowers it below 20 is undone on the next tick
            // while sun is active.
            if (player.m_6103_() < SUN_ACTIVE_ABSORPTION) {
                player.m_7911_(SUN_ACTIVE_ABSORPTION);
            }

            // Given again only when missing or weaker (the worn ring's own level I), so the 40 ticks
            // count down through its heal ticks.
            MobEffectInstance regeneration = player.m_21124_(MobEffects.f_19605_);
            if (regeneration == null || regeneration.m_19564_() < 4) {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 40, 4, true, false, false));
            }

            // f_19797_ is read modulo 20, so the 2-tick f_19618_ effect is renewed once every 20
            // ticks rather than held on continuously.
            if (player.f_19797_ % 20 == 0) {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19618_, 2, 2, true, false, false));
            }

            // Sun flames are drawn only while the power is active; the aura and halo above need
            // only the ring.
            spawnSunShoulderFlames(player);
        }

        if (isCloudActive(player)) {
            if (!hasCloudMareRing(player)) {
                deactivateCloud(player);
                return;
            }

            long now = player.f_19853_.m_46467_();
            long start = player.getPersistentData().m_128454_(CLOUD_START);
            long activeTicks = now - start;

            if (activeTicks >= CLOUD_MAX_DURATION_TICKS) {
                deactivateCloud(player);
                return;
            }

            // Same per-tick pattern as crimson: reapplied while on, and removed on every tick
            // while off.
            applyCloudModifiers(player);
            player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 40, 0, true, false, false));
            spawnCloudShoulderFlames(player);
        } else {
            removeCloudModifiers(player);
        }
    }

    /**
     * This 50-tick effect is given again once it has run out, so each one reaches its heal tick.
     */
    private static void applySunPassive(ServerPlayer player) {
        // Because only presence is checked, an active sun power's amplifier 4 effect keeps this
        // amplifier 0 one from being added.
        if (!player.m_21023_(MobEffects.f_19605_)) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 50, 0, true, false, false));
        }

        // Every 40 ticks m_38707_ is called with 1 while m_38702_ is below 20 and with 0
        // otherwise; the second argument is 0.2 either way.
        if (player.f_19797_ % 40 == 0) {
            FoodData foodData = player.m_36324_();

            if (foodData.m_38702_() < 20) {
                foodData.m_38707_(1, 0.2F);
            } else {
                foodData.m_38707_(0, 0.2F);
            }
        }
    }

    /**
     * Two particles per tick at a point offset by forward times -0.45, so 0.45 back along that
     * vector, and at three quarters of the player's height above m_20182_, with spreads of 0.25,
     * 0.35 and 0.25.
     */
    private static void spawnSunAura(ServerPlayer player) {
        if (!(player.f_19853_ instanceof ServerLevel level)) {
            return;
        }

        Vec3 forward = player.m_20154_().m_82541_();
        Vec3 backOffset = forward.m_82490_(-0.45D);
        Vec3 pos = player.m_20182_().m_82549_(backOffset).m_82520_(0.0D, player.m_20206_() * 0.75D, 0.0D);

        level.m_8767_(
                ParticleTypes.f_123810_,
                pos.f_82479_,
                pos.f_82480_,
                pos.f_82481_,
                2,
                0.25D,
                0.35D,
                0.25D,
                0.005D
        );
    }

    private static void spawnSunHalo(ServerPlayer player) {
        if (!(player.f_19853_ instanceof ServerLevel level)) {
            return;
        }

        // Six dust points on a circle of radius 0.45, placed 0.25 above the player's height
        // measured from m_20186_. The angle base is (time mod 360) times 0.05, so it advances 0.05
        // radians per tick of game time; point i sits i times 60 degrees further on, so i = 2 adds
        // 2π/3.
        double radius = 0.45D;
        double y = player.m_20206_() + 0.25D;
        long time = player.f_19853_.m_46467_();
        double rotation = (time % 360L) * 0.05D;

        for (int i = 0; i < 6; i++) {
            double angle = rotation + (Math.PI * 2.0D * i / 6.0D);
            double x = player.m_20185_() + Math.cos(angle) * radius;
            double z = player.m_20189_() + Math.sin(angle) * radius;

            level.m_8767_(
                    new DustParticleOptions(new Vector3f(1.0F, 0.85F, 0.20F), 0.8F),
                    x,
                    player.m_20186_() + y,
                    z,
                    1,
                    0.0D,
                    0.0D,
                    0.0D,
                    0.0D
            );
        }
    }

    /**
     * Two particle clusters placed 0.34 to each side of a point at 46% of the player's height,
     * both pushed 0.18 along the look vector, in the same purple as the cloud shoulder flames and
     * the wolf tails.
     */
    private static void spawnCloudHandParticles(ServerPlayer player) {
        if (!(player.f_19853_ instanceof ServerLevel level)) {
            return;
        }

        Vec3 look = player.m_20154_().m_82541_();
        Vec3 up = new Vec3(0.0D, 1.0D, 0.0D);

        // When the vector from m_82537_ has an m_82556_ under 0.0001, a fixed unit X vector is
        // used instead of passing it to m_82541_; the shoulder methods have no such fallback.
        Vec3 right = look.m_82537_(up);

        if (right.m_82556_() < 0.0001D) {
            right = new Vec3(1.0D, 0.0D, 0.0D);
        } else {
            right = right.m_82541_();
        }

        Vec3 left = right.m_82490_(-1.0D);

        Vec3 bodyCenter = player.m_20182_().m_82520_(0.0D, player.m_20206_() * 0.46D, 0.0D);
        Vec3 frontOffset = look.m_82490_(0.18D);

        Vec3 leftHand = bodyCenter
                .m_82549_(left.m_82490_(0.34D))
                .m_82549_(frontOffset);

        Vec3 rightHand = bodyCenter
                .m_82549_(right.m_82490_(0.34D))
                .m_82549_(frontOffset);

        DustParticleOptions cloudPurple = new DustParticleOptions(new Vector3f(0.40F, 0.08F, 0.52F), 0.95F);

        level.m_8767_(
                cloudPurple,
                leftHand.f_82479_,
                leftHand.f_82480_,
                leftHand.f_82481_,
                2,
                0.035D,
                0.05D,
                0.035D,
                0.001D
        );

        level.m_8767_(
                cloudPurple,
                rightHand.f_82479_,
                rightHand.f_82480_,
                rightHand.f_82481_,
                2,
                0.035D,
                0.05D,
                0.035D,
                0.001D
        );
    }

    /**
     * Runs only on ticks where f_19797_ is a multiple of 60. Each player matched by
     * isMistAuraTarget inside the box from m_82400_(6.0) gets f_19597_ for 70 ticks, a view jitter
     * and particles; 70 exceeds the 60-tick interval, so a target that stays near keeps the effect
     * without a gap.
     */
    private static void applyMistPassives(ServerPlayer player) {
        if (player.f_19797_ % 60 != 0) {
            return;
        }

        AABB box = player.m_20191_().m_82400_(6.0D);

        for (ServerPlayer target : player.f_19853_.m_6443_(
                ServerPlayer.class,
                box,
                other -> isMistAuraTarget(player, other)
        )) {
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 70, 0, true, false, false));

            applyMistJitter(target);
            spawnMistDistortionParticles(player, target);
        }
    }

    /**
     * Excludes anyone that is not a ServerPlayer, fails m_6084_, is the wearer, passes m_7500_ or
     * m_5833_, or is linked by m_7307_ in either direction; the two-way check means one side alone
     * is enough to exclude.
     */
    private static boolean isMistAuraTarget(ServerPlayer player, LivingEntity target) {
        if (!(target instanceof ServerPlayer otherPlayer)) {
            return false;
        }

        if (!otherPlayer.m_6084_()) {
            return false;
        }

        if (otherPlayer == player) {
            return false;
        }

        if (otherPlayer.m_7500_() || otherPlayer.m_5833_()) {
            return false;
        }

        if (otherPlayer.m_7307_(player) || player.m_7307_(otherPlayer)) {
            return false;
        }

        return true;
    }

    /**
     * Adds a random yaw offset and a clamped pitch offset. If m_188501_ returns 0.75, yaw shifts
     * by (0.75 - 0.5) × 120 = 30 and pitch by (0.75 - 0.5) × 50 = 12.5, and the new pitch is then
     * held within -90 to 90.
     */
    private static void applyMistJitter(LivingEntity target) {
        float yawOffset = (target.m_217043_().m_188501_() - 0.5F) * 120.0F;
        float pitchOffset = (target.m_217043_().m_188501_() - 0.5F) * 50.0F;

        float newYaw = target.m_146908_() + yawOffset;
        float newPitch = Mth.m_14036_(target.m_146909_() + pitchOffset, -90.0F, 90.0F);

        target.m_146922_(newYaw);

        target.m_5616_(newYaw);
        target.m_146926_(newPitch);

        // Only non-players get f_20883_ and f_20885_ written; applyMistPassives, the caller shown,
        // passes only players, so from there this branch does not run.
        if (!(target instanceof Player)) {
            target.f_20883_ = newYaw;
            target.f_20885_ = newYaw;
        }

        target.f_19812_ = true;
    }

    private static void spawnMistDistortionParticles(ServerPlayer source, LivingEntity target) {
        if (!(source.f_19853_ instanceof ServerLevel level)) {
            return;
        }

        // Centered at 60% of the target's height, with spreads scaled from its width and height: a
        // width of 0.6 gives a horizontal spread of 0.18 for the first particle type.
        double midY = target.m_20186_() + target.m_20206_() * 0.60D;

        level.m_8767_(
                ParticleTypes.f_123799_,
                target.m_20185_(),
                midY,
                target.m_20189_(),
                5,
                target.m_20205_() * 0.30D,
                target.m_20206_() * 0.20D,
                target.m_20205_() * 0.30D,
                0.010D
        );

        level.m_8767_(
                ParticleTypes.f_123760_,
                target.m_20185_(),
                midY,
                target.m_20189_(),
                6,
                target.m_20205_() * 0.25D,
                target.m_20206_() * 0.20D,
                target.m_20205_() * 0.25D,
                0.020D
        );

        level.m_8767_(
                ParticleTypes.f_123771_,
                target.m_20185_(),
                midY,
                target.m_20189_(),
                3,
                target.m_20205_() * 0.20D,
                target.m_20206_() * 0.15D,
                target.m_20205_() * 0.20D,
                0.0D
        );
    }

    /**
     * Called only from onLivingHurt when a hit is cancelled; it uses the same three particle types
     * as the aura distortion but with fixed spreads and more particles, 34 in all.
     */
    private static void spawnMirageFlickerParticles(ServerPlayer player) {
        if (!(player.f_19853_ instanceof ServerLevel level)) {
            return;
        }

        double midY = player.m_20186_() + player.m_20206_() * 0.60D;

        level.m_8767_(
                ParticleTypes.f_123760_,
                player.m_20185_(),
                midY,
                player.m_20189_(),
                18,
                0.35D,
                0.45D,
                0.35D,
                0.05D
        );

        level.m_8767_(
                ParticleTypes.f_123799_,
                player.m_20185_(),
                midY,
                player.m_20189_(),
                10,
                0.30D,
                0.40D,
                0.30D,
                0.01D
        );

        level.m_8767_(
                ParticleTypes.f_123771_,
                player.m_20185_(),
                midY,
                player.m_20189_(),
                6,
                0.25D,
                0.35D,
                0.25D,
                0.0D
        );
    }

    /**
     * Runs on every third game tick per server level, at the END phase. For each player in the
     * level it searches a box from m_82400_(64.0) for wolves that pass m_6084_, carry the
     * vongolafamily_cloud_wolf flag and whose m_21805_ equals that player's m_20148_, so a wolf is
     * drawn only while inside its matched player's box.
     */
    @SubscribeEvent
    public static void onCloudWolfTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        if (!(event.level instanceof ServerLevel level)) {
            return;
        }

        // Example: game time 300 draws, while 301 and 302 skip.
        if (level.m_46467_() % 3L != 0L) {
            return;
        }

        for (ServerPlayer player : level.m_6907_()) {
            AABB searchBox = player.m_20191_().m_82400_(64.0D);

            for (Wolf wolf : level.m_6443_(
                    Wolf.class,
                    searchBox,
                    w -> w.m_6084_()
                            && w.getPersistentData().m_128471_("vongolafamily_cloud_wolf")
                            && player.m_20148_().equals(w.m_21805_())
            )) {
                spawnCloudWolfTailParticles(level, wolf);
            }
        }
    }

    /**
     * Places particles behind the wolf using its body yaw f_20883_, in degrees. With a yaw of 0,
     * backX is 0 and backZ is 1, so the tail sits 0.88 below the wolf's z, or 0.92 when m_21825_
     * is true, which also lowers the height offset from 0.72 to 0.48.
     */
    private static void spawnCloudWolfTailParticles(ServerLevel level, Wolf wolf) {
        float yawRad = wolf.f_20883_ * ((float) Math.PI / 180.0F);

        double backX = -Math.sin(yawRad);
        double backZ = Math.cos(yawRad);

        double backOffset = wolf.m_21825_() ? 0.92D : 0.88D;
        double tailY = wolf.m_21825_() ? wolf.m_20186_() + 0.48D : wolf.m_20186_() + 0.72D;

        double tailX = wolf.m_20185_() - backX * backOffset;
        double tailZ = wolf.m_20189_() - backZ * backOffset;

        level.m_8767_(
                new DustParticleOptions(new Vector3f(0.40F, 0.08F, 0.52F), 0.95F),
                tailX,
                tailY,
                tailZ,
                2,
                0.03D,
                0.04D,
                0.03D,
                0.001D
        );
    }

    /**
     * Shoulder points lie 0.46 to each side, 0.42 back along forward, at 74% of height; each wing
     * heads along its side vector plus forward times -0.65, normalized. Here right comes from up
     * and forward in that operand order, the reverse of spawnCloudHandParticles.
     */
    private static void spawnCrimsonShoulderFlames(ServerPlayer player) {
        if (!(player.f_19853_ instanceof ServerLevel level)) {
            return;
        }

        Vec3 forward = player.m_20154_().m_82541_();
        Vec3 up = new Vec3(0.0D, 1.0D, 0.0D);
        Vec3 right = up.m_82537_(forward).m_82541_();
        Vec3 left = right.m_82490_(-1.0D);

        Vec3 backOffset = forward.m_82490_(-0.42D);
        double shoulderY = player.m_20206_() * 0.74D;

        Vec3 leftShoulder = player.m_20182_()
                .m_82549_(left.m_82490_(0.46D))
                .m_82549_(backOffset)
                .m_82520_(0.0D, shoulderY, 0.0D);

        Vec3 rightShoulder = player.m_20182_()
                .m_82549_(right.m_82490_(0.46D))
                .m_82549_(backOffset)
                .m_82520_(0.0D, shoulderY, 0.0D);

        DustParticleOptions red = new DustParticleOptions(
                new Vector3f(1.0F, 0.06F, 0.06F),
                1.15F
        );

        spawnShoulderFlameWing(level, leftShoulder, left.m_82549_(forward.m_82490_(-0.65D)).m_82541_(), up, red);
        spawnShoulderFlameWing(level, rightShoulder, right.m_82549_(forward.m_82490_(-0.65D)).m_82541_(), up, red);
    }

    /**
     * Same geometry as the crimson flames; only the gold dust color differs.
     */
    private static void spawnSunShoulderFlames(ServerPlayer player) {
        if (!(player.f_19853_ instanceof ServerLevel level)) {
            return;
        }

        Vec3 forward = player.m_20154_().m_82541_();
        Vec3 up = new Vec3(0.0D, 1.0D, 0.0D);
        Vec3 right = up.m_82537_(forward).m_82541_();
        Vec3 left = right.m_82490_(-1.0D);

        Vec3 backOffset = forward.m_82490_(-0.42D);
        double shoulderY = player.m_20206_() * 0.74D;

        Vec3 leftShoulder = player.m_20182_()
                .m_82549_(left.m_82490_(0.46D))
                .m_82549_(backOffset)
                .m_82520_(0.0D, shoulderY, 0.0D);

        Vec3 rightShoulder = player.m_20182_()
                .m_82549_(right.m_82490_(0.46D))
                .m_82549_(backOffset)
                .m_82520_(0.0D, shoulderY, 0.0D);

        DustParticleOptions gold = new DustParticleOptions(
                new Vector3f(1.0F, 0.85F, 0.20F),
                1.15F
        );

        spawnShoulderFlameWing(level, leftShoulder, left.m_82549_(forward.m_82490_(-0.65D)).m_82541_(), up, gold);
        spawnShoulderFlameWing(level, rightShoulder, right.m_82549_(forward.m_82490_(-0.65D)).m_82541_(), up, gold);
    }

    /**
     * Same geometry again, in the purple used by the cloud hand particles.
     */
    private static void spawnCloudShoulderFlames(ServerPlayer player) {
        if (!(player.f_19853_ instanceof ServerLevel level)) {
            return;
        }

        Vec3 forward = player.m_20154_().m_82541_();
        Vec3 up = new Vec3(0.0D, 1.0D, 0.0D);
        Vec3 right = up.m_82537_(forward).m_82541_();
        Vec3 left = right.m_82490_(-1.0D);

        Vec3 backOffset = forward.m_82490_(-0.42D);
        double shoulderY = player.m_20206_() * 0.74D;

        Vec3 leftShoulder = player.m_20182_()
                .m_82549_(left.m_82490_(0.46D))
                .m_82549_(backOffset)
                .m_82520_(0.0D, shoulderY, 0.0D);

        Vec3 rightShoulder = player.m_20182_()
                .m_82549_(right.m_82490_(0.46D))
                .m_82549_(backOffset)
                .m_82520_(0.0D, shoulderY, 0.0D);

        DustParticleOptions purple = new DustParticleOptions(
                new Vector3f(0.40F, 0.08F, 0.52F),
                1.15F
        );

        spawnShoulderFlameWing(level, leftShoulder, left.m_82549_(forward.m_82490_(-0.65D)).m_82541_(), up, purple);
        spawnShoulderFlameWing(level, rightShoulder, right.m_82549_(forward.m_82490_(-0.65D)).m_82541_(), up, purple);
    }

    /**
     * Four steps outward along outwardBackDir, at 0.06, 0.11, 0.16 and 0.21, rising 0, 0.035, 0.07
     * and 0.105 along up. Each step sends 6 looser particles and the first three also send 2
     * tighter ones, so one wing is 30 particles and a pair of shoulders 60 per tick.
     */
    private static void spawnShoulderFlameWing(
            ServerLevel level,
            Vec3 shoulder,
            Vec3 outwardBackDir,
            Vec3 up,
            DustParticleOptions color
    ) {
        for (int step = 0; step < 4; step++) {
            double outward = 0.06D + step * 0.05D;
            double rise = step * 0.035D;

            Vec3 pos = shoulder
                    .m_82549_(outwardBackDir.m_82490_(outward))
                    .m_82549_(up.m_82490_(rise));

            level.m_8767_(
                    color,
                    pos.f_82479_,
                    pos.f_82480_,
                    pos.f_82481_,
                    6,
                    0.035D,
                    0.035D,
                    0.035D,
                    0.001D
            );

            if (step < 3) {
                level.m_8767_(
                        color,
                        pos.f_82479_,
                        pos.f_82480_,
                        pos.f_82481_,
                        2,
                        0.02D,
                        0.02D,
                        0.02D,
                        0.0D
                );
            }
        }
    }

    /**
     * Finds the first sun ring again and writes an empty stack into the same slot identifier and
     * index through the player's curios handler; if no sun ring is found, or the handler or slot
     * group is absent, nothing changes. The other three shatter methods do the same for their own
     * rings.
     */
    private static void shatterSunRing(Player player) {
        Optional<SlotResult> equippedRing = getSunMareRing(player);

        if (equippedRing.isEmpty()) {
            return;
        }

        CuriosApi.getCuriosHelper().getCuriosHandler(player).ifPresent(handler -> {
            String identifier = equippedRing.get().slotContext().identifier();
            int index = equippedRing.get().slotContext().index();

            handler.getStacksHandler(identifier).ifPresent(stacksHandler -> {
                stacksHandler.getStacks().setStackInSlot(index, ItemStack.f_41583_);
            });
        });
    }

    private static void shatterStormRing(Player player) {
        Optional<SlotResult> equippedRing = getStormMareRing(player);

        if (equippedRing.isEmpty()) {
            return;
        }

        CuriosApi.getCuriosHelper().getCuriosHandler(player).ifPresent(handler -> {
            String identifier = equippedRing.get().slotContext().identifier();
            int index = equippedRing.get().slotContext().index();

            handler.getStacksHandler(identifier).ifPresent(stacksHandler -> {
                stacksHandler.getStacks().setStackInSlot(index, ItemStack.f_41583_);
            });
        });
    }

    private static void shatterCloudRing(Player player) {
        Optional<SlotResult> equippedRing = getCloudMareRing(player);

        if (equippedRing.isEmpty()) {
            return;
        }

        CuriosApi.getCuriosHelper().getCuriosHandler(player).ifPresent(handler -> {
            String identifier = equippedRing.get().slotContext().identifier();
            int index = equippedRing.get().slotContext().index();

            handler.getStacksHandler(identifier).ifPresent(stacksHandler -> {
                stacksHandler.getStacks().setStackInSlot(index, ItemStack.f_41583_);
            });
        });
    }

    private static void shatterMistRing(Player player) {
        Optional<SlotResult> equippedRing = getMistMareRing(player);

        if (equippedRing.isEmpty()) {
            return;
        }

        CuriosApi.getCuriosHelper().getCuriosHandler(player).ifPresent(handler -> {
            String identifier = equippedRing.get().slotContext().identifier();
            int index = equippedRing.get().slotContext().index();

            handler.getStacksHandler(identifier).ifPresent(stacksHandler -> {
                stacksHandler.getStacks().setStackInSlot(index, ItemStack.f_41583_);
            });
        });
    }

    /**
     * Every Mob inside the box from m_82400_(16.0) whose m_5448_ is this player gets
     * m_6710_(null), and one whose m_21188_ is the player gets m_6703_(null); the two checks are
     * independent. onPlayerTick calls this on each out-of-combat tick while mist is active.
     */
    private static void clearMistAggro(ServerPlayer player) {
        if (!(player.f_19853_ instanceof ServerLevel level)) {
            return;
        }

        AABB box = player.m_20191_().m_82400_(16.0D);

        for (Mob mob : level.m_45976_(Mob.class, box)) {
            if (mob.m_5448_() == player) {
                mob.m_6710_(null);
            }

            if (mob.m_21188_() == player) {
                mob.m_6703_(null);
            }
        }
    }

    /**
     * A one-element array carries the answer out of the lambda, since a captured local cannot be
     * assigned. Non-letters are removed before a case-insensitive match: "cloud" and "Cloud!"
     * match, while "Cloud Flame" becomes "CloudFlame" and does not. A missing capability or a null
     * type gives false, and no ring is needed for this test.
     */
    private static boolean isCloudFlameUser(Player player) {
        final boolean[] cloud = {false};

        player.getCapability(FlameCapability.FLAME_CAPABILITY).ifPresent((IFlame flame) -> {
            String flameType = flame.getFlameType();
            if (flameType == null) return;

            flameType = flameType.replaceAll("[^A-Za-z]", "");
            cloud[0] = flameType.equalsIgnoreCase("Cloud");
        });

        return cloud[0];
    }

    /**
     * Order matters here. Combat times are stamped first for a mist-active victim or attacker, so
     * they count even when the hit is then cancelled. A victim wearing the mist ring, active or
     * not, whose cancel cooldown is over, has a 20% chance via m_188501_ to cancel the event; that
     * path returns, so no cloud mark or crimson effect applies to that hit.
     */
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (event.getEntity() instanceof ServerPlayer player && isMistActive(player)) {
            player.getPersistentData().m_128356_(MIST_LAST_COMBAT, player.f_19853_.m_46467_());
            player.m_21195_(MobEffects.f_19609_);
        }

        if (event.getSource().m_7639_() instanceof ServerPlayer attacker && isMistActive(attacker)) {
            attacker.getPersistentData().m_128356_(MIST_LAST_COMBAT, attacker.f_19853_.m_46467_());
            attacker.m_21195_(MobEffects.f_19609_);
        }

        if (event.getEntity() instanceof ServerPlayer mistPlayer && hasMistMareRing(mistPlayer)) {
            long now = mistPlayer.f_19853_.m_46467_();
            long cdEnd = mistPlayer.getPersistentData().m_128454_(MIST_FLICKER_COOLDOWN_END);

            if (now >= cdEnd) {
                if (mistPlayer.m_217043_().m_188501_() < 0.20F) {
                    event.setCanceled(true);

                    mistPlayer.getPersistentData().m_128356_(MIST_FLICKER_COOLDOWN_END, now + 200L);
                    spawnMirageFlickerParticles(mistPlayer);
                    mistPlayer.m_5661_(Component.m_237113_("The mist distorts reality..."), true);
                    return;
                }
            }
        }

        // From here on any Player counts as the source, not only a ServerPlayer.
        if (!(event.getSource().m_7639_() instanceof Player sourcePlayer)) {
            return;
        }

        if (!(event.getEntity() instanceof LivingEntity)) {
            return;
        }

        LivingEntity target = event.getEntity();

        // The mob is given the attacker through the same m_6710_ and m_6703_ calls that
        // clearMistAggro sets to null, plus m_6598_. When the attacker is a ServerPlayer, the
        // combat stamp above also holds off clearMistAggro for at least 80 ticks after this hit.
        if (isMistActive(sourcePlayer) && target instanceof Mob mob) {
            mob.m_6710_(sourcePlayer);
            mob.m_6703_(sourcePlayer);
            mob.m_6598_(sourcePlayer);
        }

        // Any player whose flame type reads as cloud gets this, ring or no ring. Existing marks
        // scale the damage by 1 + 0.06 per mark before a new mark is added, so the first hit is
        // unchanged; with 5 marks a 10-point hit becomes 13.
        if (isCloudFlameUser(sourcePlayer)) {
            int stacks = MareCloudAbilities.getCloudMarkStacks(target);

            if (stacks > 0) {
                float multiplier = 1.0F + (stacks * 0.06F);
                event.setAmount(event.getAmount() * multiplier);
            }

            MareCloudAbilities.addCloudMark(target, 1);
        }

        // The crimson effect needs the power on, the storm ring still found, and m_41619_ true for
        // the stack from m_21205_; the target then gets f_19615_ at amplifier 1 for 60 ticks.
        if (!isCrimsonActive(sourcePlayer)) {
            return;
        }

        if (!hasStormMareRing(sourcePlayer)) {
            return;
        }

        if (!sourcePlayer.m_21205_().m_41619_()) {
            return;
        }

        target.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 60, 1));
    }

    /**
     * Ends every active power first, which starts each cooldown from the time of death and carries
     * out any queued ring removal. Then the first MareRingItem in any curio slot, whatever its
     * flame, is judged: a Sky ring has a 10% chance of removal and never counts deaths, while any
     * other ring advances the counter it shares with activations and is removed at 3 or more.
     */
    @SubscribeEvent
    public static void onPlayerDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof Player player)) {
            return;
        }

        if (isCrimsonActive(player) && player instanceof ServerPlayer crimsonPlayer) {
            deactivateCrimson(crimsonPlayer);
        }

        if (isSunActive(player) && player instanceof ServerPlayer sunPlayer) {
            deactivateSun(sunPlayer);
        }

        if (isCloudActive(player) && player instanceof ServerPlayer cloudPlayer) {
            deactivateCloud(cloudPlayer);
        }

        if (isMistActive(player) && player instanceof ServerPlayer mistPlayer) {
            deactivateMist(mistPlayer);
        }

        // Searched after the deactivations, so a ring already removed by a queued shatter is not
        // seen here and the next MareRingItem, if any, is picked instead. Example: a storm ring at
        // count 2 with crimson on at death is not removed by deactivation; if it is the first ring
        // found, it reaches 3 here and is removed.
        Optional<SlotResult> equippedRing = CuriosApi.getCuriosHelper()
                .findFirstCurio(player, stack -> stack.m_41720_() instanceof MareRingItem);

        if (equippedRing.isEmpty()) {
            return;
        }

        ItemStack ringStack = equippedRing.get().stack();

        if (ringStack.m_41720_() instanceof MareRingItem mareRing) {
            if ("Sky".equalsIgnoreCase(mareRing.getFlameType())) {
                // m_188501_ below 0.10 clears the slot; otherwise the ring stays and only a
                // message is sent. Either way the method returns without touching the counter.
                if (player.m_217043_().m_188501_() < 0.10F) {
                    CuriosApi.getCuriosHelper().getCuriosHandler(player).ifPresent((ICuriosItemHandler handler) -> {
                        String identifier = equippedRing.get().slotContext().identifier();
                        int index = equippedRing.get().slotContext().index();

                        handler.getStacksHandler(identifier).ifPresent(stacksHandler -> {
                            stacksHandler.getStacks().setStackInSlot(index, ItemStack.f_41583_);
                        });
                    });

                    player.m_213846_(Component.m_237113_("The Mare Sky Ring fractures into dust..."));
                } else {
                    player.m_213846_(Component.m_237113_("The Mare Sky Ring endures."));
                }

                return;
            }

            mareRing.addDeath(ringStack);
            int deaths = mareRing.getDeathCount(ringStack);

            if (deaths >= 3) {
                CuriosApi.getCuriosHelper().getCuriosHandler(player).ifPresent((ICuriosItemHandler handler) -> {
                    String identifier = equippedRing.get().slotContext().identifier();
                    int index = equippedRing.get().slotContext().index();

                    handler.getStacksHandler(identifier).ifPresent(stacksHandler -> {
                        stacksHandler.getStacks().setStackInSlot(index, ItemStack.f_41583_);
                    });
                });

                player.m_213846_(Component.m_237113_("The ring's flame has run dry and begins to fade from your finger..."));
            }
        }
    }
}
