/*
 * Drives the Mare Lightning Ring. Its primary action either fires a Lightning Transfer Flame
 * projectile or primes the player, and its transformation is timed and limited by the ring's own
 * death count. All timing is kept as absolute game ticks in the player's persistent data, and each
 * check compares the current tick against a stored end tick. Priming and the transformation both
 * expire lazily: isLightningTransferPrimed and isTransformationActive clear their own state once
 * the end tick has passed. isTransformationActive also starts the transformation cooldown when it
 * does this. Each Curios lookup takes the first equipped stack that matches the ring item.
 */
package com.example.vongolafamily.ability.lightning;

import com.example.vongolafamily.entity.custom.LightningTransferFlameProjectile;
import com.example.vongolafamily.item.ModItems;
import com.example.vongolafamily.item.custom.MareRingItem;

import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotResult;

/** Handles abilities related to the Mare Lightning Ring and related transformations. */
public class MareLightningAbilities {
    /**
     * These are the persistent-data keys. The _END and _START keys hold absolute tick values, and
     * the other keys hold booleans.
     */
    private static final String LIGHTNING_TRANSFER_PRIMED = "vongolafamily_lightning_transfer_primed";
    private static final String LIGHTNING_TRANSFER_PRIMED_END = "vongolafamily_lightning_transfer_primed_end";
    private static final String LIGHTNING_TRANSFER_COOLDOWN_END = "vongolafamily_lightning_transfer_cooldown_end";
    private static final String MARE_LIGHTNING_ACTIVE = "vongolafamily_mare_lightning_active";
    private static final String MARE_LIGHTNING_END = "vongolafamily_mare_lightning_end";
    private static final String MARE_LIGHTNING_COOLDOWN_END = "vongolafamily_mare_lightning_cooldown_end";
    private static final String MARE_LIGHTNING_START = "vongolafamily_mare_lightning_start";
    private static final int LIGHTNING_TRANSFER_PRIME_DURATION_TICKS = 200; // 10 seconds
    private static final int LIGHTNING_TRANSFER_COOLDOWN_TICKS = 240; // 12 seconds
    private static final int MARE_LIGHTNING_DURATION_TICKS = 3_600; // 3 minutes
    /**
     * Half a second between shots. The end tick is stored under PRIMARY_SHOT_COOLDOWN_END.
     */
    private static final int PRIMARY_SHOT_COOLDOWN = 10; // ticks
    private static final String PRIMARY_SHOT_COOLDOWN_END = "vongolafamily_mare_lightning_shot_cd";
    /**
     * The minimum value from getHyperWillLevel needed to transform. A lower level is refused with
     * a message and 3 damage.
     */
    private static final int REQUIRED_HYPER_WILL_LEVEL = 10;

    public static boolean hasLightningMareRing(ServerPlayer player) {
        return CuriosApi.getCuriosHelper()
                .findFirstCurio(player, stack -> stack.m_150930_(ModItems.MARE_RING_LIGHTNING.get()))
                .isPresent();
    }

    /**
     * The ring check runs first, so neither action goes ahead without the ring. Holding shift
     * primes the player; otherwise a projectile is fired.
     */
    public static void handlePrimary(ServerPlayer player, boolean shiftDown, int mareChargeLevel) {
        if (!hasLightningMareRing(player)) {
            player.m_5661_(Component.m_237113_("You need the Mare Lightning Ring equipped."), true);
            return;
        }

        if (shiftDown) {
            useLightningTransfer(player);
        } else {
            fireLightningTransferFlame(player);
        }
    }

    private static void fireLightningTransferFlame(ServerPlayer player) {
        if (!(player.f_19853_ instanceof ServerLevel level)) {
            return;
        }
        // simple cooldown to prevent spam
        long now = level.m_46467_();
        long cooldownEnd = player.getPersistentData().m_128454_(PRIMARY_SHOT_COOLDOWN_END);
        // A shot inside the cooldown is dropped without any message.
        if (now < cooldownEnd) return;

        ItemStack ammoStack = findLightningTransferAmmo(player);
        if (ammoStack.m_41619_()) {
            player.m_5661_(Component.m_237113_("You need a Lightning Transfer Flame to fire this ability."), true);
            return;
        }
        // The cooldown starts only after ammo is found, so an attempt that fails for lack of ammo
        // doesn't block the next one.
        player.getPersistentData().m_128356_(PRIMARY_SHOT_COOLDOWN_END, now + PRIMARY_SHOT_COOLDOWN);

        LightningTransferFlameProjectile projectile = new LightningTransferFlameProjectile(level, player);
        // The projectile starts 0.1 below the player's eye height.
        projectile.m_6034_(player.m_20185_(),
                player.m_20188_() - 0.1D,
                player.m_20189_());
        projectile.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, 1.8F, 0.0F);
        level.m_7967_(projectile);

        // The found stack is the inventory's own stack, so shrinking it removes one item from the
        // slot it came from.
        ammoStack.m_41774_(1);
    }

    /**
     * Scans the first inventory list, then the second, and returns the first non-empty stack that
     * matches. When nothing matches it returns the shared empty stack, which the caller catches
     * with its empty check.
     */
    private static ItemStack findLightningTransferAmmo(ServerPlayer player) {
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (!stack.m_41619_() && stack.m_150930_(ModItems.LIGHTNING_TRANSFER_FLAME.get())) {
                return stack;
            }
        }
        for (ItemStack stack : player.m_150109_().f_35976_) {
            if (!stack.m_41619_() && stack.m_150930_(ModItems.LIGHTNING_TRANSFER_FLAME.get())) {
                return stack;
            }
        }
        return ItemStack.f_41583_;
    }

    /**
     * Priming does not start the cooldown checked at the top. In this class, only
     * triggerLightningTransferCooldown writes that cooldown.
     */
    public static void useLightningTransfer(ServerPlayer player) {
        long now = player.f_19853_.m_46467_();
        long cooldownEnd = player.getPersistentData().m_128454_(LIGHTNING_TRANSFER_COOLDOWN_END);
        if (now < cooldownEnd) {
            // Adding 19 before dividing rounds up, and the floor of 1 keeps the display from
            // showing 0s. For example, 21 ticks left gives 40/20 = 2s, and 5 ticks left gives 1s.
            long seconds = Math.max(1L, (cooldownEnd - now + 19L) / 20L);
            player.m_5661_(Component.m_237113_("Lightning Transfer cooldown: " + seconds + "s"), true);
            return;
        }

        // A primed flag whose end tick has passed falls through here and is primed again with a
        // fresh 200-tick window.
        if (player.getPersistentData().m_128471_(LIGHTNING_TRANSFER_PRIMED)) {
            long primedEnd = player.getPersistentData().m_128454_(LIGHTNING_TRANSFER_PRIMED_END);
            if (now < primedEnd) {
                long seconds = Math.max(1L, (primedEnd - now + 19L) / 20L);
                player.m_5661_(Component.m_237113_("Lightning Transfer is already primed for " + seconds + "s"), true);
                return;
            }
        }

        player.getPersistentData().m_128379_(LIGHTNING_TRANSFER_PRIMED, true);
        player.getPersistentData().m_128356_(LIGHTNING_TRANSFER_PRIMED_END, now + LIGHTNING_TRANSFER_PRIME_DURATION_TICKS);
        player.m_5661_(Component.m_237113_("Your body is primed to shed Lightning Transfer Flame on the next hit."), true);
    }

    /**
     * Reading the state clears an expired prime, so this call can change persistent data.
     */
    public static boolean isLightningTransferPrimed(ServerPlayer player) {
        long now = player.f_19853_.m_46467_();
        if (!player.getPersistentData().m_128471_(LIGHTNING_TRANSFER_PRIMED)) return false;
        long primedEnd = player.getPersistentData().m_128454_(LIGHTNING_TRANSFER_PRIMED_END);
        if (now >= primedEnd) {
            clearLightningTransferPrimed(player);
            return false;
        }
        return true;
    }

    public static void clearLightningTransferPrimed(ServerPlayer player) {
        player.getPersistentData().m_128379_(LIGHTNING_TRANSFER_PRIMED, false);
        player.getPersistentData().m_128356_(LIGHTNING_TRANSFER_PRIMED_END, 0L);
    }

    /**
     * Sets the cooldown end to 240 ticks after the current tick, overwriting any earlier value.
     */
    public static void triggerLightningTransferCooldown(ServerPlayer player) {
        long now = player.f_19853_.m_46467_();
        player.getPersistentData().m_128356_(LIGHTNING_TRANSFER_COOLDOWN_END, now + LIGHTNING_TRANSFER_COOLDOWN_TICKS);
    }

    /**
     * The order matters. Ring presence and ring type are checked first. An active transformation
     * is switched off before any cooldown or level check. Only after that are the cooldown, the
     * hyper level and the ring's remaining life checked, and then a use is recorded.
     */
    public static void toggleTransformation(ServerPlayer player) {
        Optional<SlotResult> curioOpt = CuriosApi.getCuriosHelper()
                .findFirstCurio(player, stack -> stack.m_150930_(ModItems.MARE_RING_LIGHTNING.get()));
        if (curioOpt.isEmpty()) {
            player.m_5661_(Component.m_237113_("You need the Mare Lightning Ring equipped."), true);
            return;
        }

        ItemStack ringStack = curioOpt.get().stack();
        if (!(ringStack.m_41720_() instanceof MareRingItem mareRing)) {
            player.m_5661_(Component.m_237113_("The Mare Lightning Ring is invalid."), true);
            return;
        }

        long now = player.f_19853_.m_46467_();
        // isTransformationActive may itself end an expired transformation. In that case the code
        // falls through to the cooldown check, which the deactivation has just set.
        if (isTransformationActive(player)) {
            deactivateTransformation(player, false);
            return;
        }

        long cooldownEnd = player.getPersistentData().m_128454_(MARE_LIGHTNING_COOLDOWN_END);
        if (now < cooldownEnd) {
            long seconds = Math.max(1L, (cooldownEnd - now + 19L) / 20L);
            player.m_5661_(Component.m_237113_("Mare Lightning cooldown: " + seconds + "s"), true);
            return;
        }

        int hyperWillLevel = getHyperWillLevel(player);
        if (hyperWillLevel < REQUIRED_HYPER_WILL_LEVEL) {
            player.m_5661_(Component.m_237113_("The flames from the ring are too strong for your body right now."), true);
            player.m_6469_(DamageSource.f_19319_, 3.0F);
            return;
        }

        // the ring allows three transformations in total
        int deathsBefore = mareRing.getDeathCount(ringStack);
        // A ring allows three uses. For example, a death count of 2 leaves 1 use, and a count of 3
        // or more leaves 0, since the max keeps the result from going negative.
        int remainingBefore = Math.max(0, 3 - deathsBefore);
        if (remainingBefore <= 0) {
            player.m_5661_(Component.m_237113_("The Mare Ring has exhausted its life."), true);
            // A ring with no uses left is shrunk by one, which empties its slot when the stack
            // holds a single ring.
            if (!ringStack.m_41619_()) {
                ringStack.m_41774_(1);
            }
            return;
        }

        // The use is recorded before activation, so it is spent even if the transformation is
        // later turned off early.
        mareRing.addDeath(ringStack);
        int deathsAfter = mareRing.getDeathCount(ringStack);
        int remainingAfter = Math.max(0, 3 - deathsAfter);
        // When this use leaves none remaining, FinalTransformation marks the ring so that
        // deactivateTransformation breaks it. Otherwise the tag is removed, so an old flag can't
        // carry over.
        if (remainingAfter <= 0) {
            ringStack.m_41784_().m_128379_("FinalTransformation", true);
        } else {
            ringStack.m_41784_().m_128473_("FinalTransformation");
        }

        player.getPersistentData().m_128379_(MARE_LIGHTNING_ACTIVE, true);
        // START sets the cooldown length at deactivation. END is now plus 3600 ticks.
        player.getPersistentData().m_128356_(MARE_LIGHTNING_START, now);
        player.getPersistentData().m_128356_(MARE_LIGHTNING_END, now + MARE_LIGHTNING_DURATION_TICKS);
        player.m_5661_(Component.m_237113_("Violent current tears through your body!"), true);
        sendDeteriorationMessage(player, deathsAfter, remainingAfter);

        player.f_19853_.m_5594_(null, player.m_20183_(), SoundEvents.f_12090_, SoundSource.PLAYERS, 0.7f, 1.25f);
    }

    /**
     * Expiry is detected only when this method is called. At or past the end tick, it deactivates
     * with expired set to true and returns false.
     */
    public static boolean isTransformationActive(ServerPlayer player) {
        if (!player.getPersistentData().m_128471_(MARE_LIGHTNING_ACTIVE)) return false;
        long now = player.f_19853_.m_46467_();
        long end = player.getPersistentData().m_128454_(MARE_LIGHTNING_END);
        if (now >= end) {
            deactivateTransformation(player, true);
            return false;
        }
        return true;
    }

    /**
     * Does nothing when the transformation is not active, so repeated calls don't push the
     * cooldown further out. The cooldown is twice the ticks spent transformed. A full 3600-tick
     * run gives 7200 ticks (360s), and turning off after 300 ticks gives 600 ticks (30s).
     */
    public static void deactivateTransformation(ServerPlayer player, boolean expired) {
        if (!player.getPersistentData().m_128471_(MARE_LIGHTNING_ACTIVE)) return;

        long now = player.f_19853_.m_46467_();
        long start = player.getPersistentData().m_128454_(MARE_LIGHTNING_START);
        // Clamped to zero in case the stored start tick is later than now.
        long usedTicks = Math.max(0L, now - start);
        long cooldownTicks = usedTicks * 2L;

        player.getPersistentData().m_128379_(MARE_LIGHTNING_ACTIVE, false);
        player.getPersistentData().m_128356_(MARE_LIGHTNING_START, 0L);
        player.getPersistentData().m_128356_(MARE_LIGHTNING_END, 0L);
        // The cooldown is stored before the ring check, so it applies even when the ring shatters.
        player.getPersistentData().m_128356_(MARE_LIGHTNING_COOLDOWN_END, now + cooldownTicks);

        Optional<SlotResult> curioOpt = CuriosApi.getCuriosHelper()
                .findFirstCurio(player, stack -> stack.m_150930_(ModItems.MARE_RING_LIGHTNING.get()));
        if (curioOpt.isPresent()) {
            ItemStack ringStack = curioOpt.get().stack();
            boolean finalTransformation = ringStack.m_41784_().m_128471_("FinalTransformation");
            // On the final transformation the flag is removed and the ring stack shrinks by one.
            // The method then returns before the fade message and the cooldown message.
            if (finalTransformation) {
                ringStack.m_41784_().m_128473_("FinalTransformation");
                player.m_213846_(Component.m_237113_("The Mare Ring shatters as its final flame burns out."));
                player.f_19853_.m_5594_(null, player.m_20183_(), SoundEvents.f_11983_, SoundSource.PLAYERS, 1.0f, 1.0f);
                ringStack.m_41774_(1);
                return;
            }
        }

        player.m_5661_(Component.m_237113_("Your body trembles as the lightning fades."), true);
        // When no ticks were used, there is no cooldown and no cooldown message.
        if (cooldownTicks > 0L) {
            double secs = cooldownTicks / 20.0D;
            player.m_5661_(Component.m_237113_(String.format("Mare Lightning cooldown: %.1fs", secs)), true);
        }
        player.f_19853_.m_5594_(null, player.m_20183_(), SoundEvents.f_144243_, SoundSource.PLAYERS, 0.8f, 1.1f);
    }

    /**
     * Returns the raw stored end tick, which deactivation sets to 0.
     */
    public static long getTransformationEnd(ServerPlayer player) {
        return player.getPersistentData().m_128454_(MARE_LIGHTNING_END);
    }

    /**
     * Zero remaining uses takes precedence over the use count. Otherwise uses 1 and 2 each get
     * their own text, and any other count gets the generic line.
     */
    private static void sendDeteriorationMessage(ServerPlayer player, int deathsUsed, int remaining) {
        if (remaining <= 0) {
            player.m_213846_(Component.m_237113_("The Mare Ring is on the verge of collapse. This transformation will be its last."));
            return;
        }
        switch (deathsUsed) {
            case 1 -> player.m_213846_(Component.m_237113_("Cracks spread through the Mare Ring."));
            case 2 -> player.m_213846_(Component.m_237113_("The Mare Ring is badly deteriorating."));
            default -> player.m_213846_(Component.m_237113_("The Mare Ring weakens further."));
        }
    }

    /**
     * Takes the highest of three stored levels, so any one key reaching 10 meets
     * REQUIRED_HYPER_WILL_LEVEL.
     */
    private static int getHyperWillLevel(ServerPlayer player) {
        int levelFromHyperWill = player.getPersistentData().m_128451_("vongolafamily_hyper_level");
        int levelFromHyperWillAlt = player.getPersistentData().m_128451_("vongolafamily_hyperwill_level");
        int levelFromPlain = player.getPersistentData().m_128451_("hyperwilllevel");
        return Math.max(levelFromHyperWill, Math.max(levelFromHyperWillAlt, levelFromPlain));
    }
}
