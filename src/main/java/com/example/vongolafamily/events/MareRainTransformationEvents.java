/*
 * Runs a timed transformation for players wearing ModItems.MARE_RING_RAIN, driven by two
 * persistent-data entries: the boolean "vongolafamily_mare_rain_active" and the long
 * "vongolafamily_mare_rain_end_tick". This class reads both but only ever writes the flag, to turn
 * it off. While the flag and the ring are both present, each END-phase tick does one of two
 * things: once world time reaches the end tick it ends the transformation through
 * ToggleMareRainPacket.detransform, and otherwise it reapplies the attribute modifiers, short
 * effects and particles. In every other state removeBuffs strips the modifiers, and it does
 * nothing when they are absent.
 */
package com.example.vongolafamily.events;

import com.example.vongolafamily.item.ModItems;
import com.example.vongolafamily.network.ToggleMareRainPacket;
import com.mojang.math.Vector3f;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import top.theillusivec4.curios.api.CuriosApi;

@Mod.EventBusSubscriber(modid = "vongolafamily")
public class MareRainTransformationEvents {

    /**
     * Fixed UUIDs let applyBuffs detect a modifier that is already there and let removeBuffs find
     * the exact one to remove. Changing them would leave old modifiers on players with nothing to
     * remove them.
     */
    private static final UUID SPEED_UUID = UUID.fromString("b1e7b8b4-7a7d-4d8b-bcc8-3b4cfe9d1111");
    private static final UUID HEALTH_UUID = UUID.fromString("f92b6b7b-38a4-4f4a-a6e7-1d7c4f66a222");

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        Player player = event.player;
        if (player.f_19853_.f_46443_) return;

        boolean active = player.getPersistentData().m_128471_("vongolafamily_mare_rain_active");

        Optional<top.theillusivec4.curios.api.SlotResult> curioOpt =
                CuriosApi.getCuriosHelper().findFirstCurio(player, stack -> stack.m_150930_(ModItems.MARE_RING_RAIN.get()));

        boolean hasRing = curioOpt.isPresent();

        // Both conditions are needed. A player who is flagged active but no longer has the ring
        // falls through to removeBuffs and has the flag cleared below.
        if (active && hasRing) {
            long now = player.f_19853_.m_46467_();
            long endTick = player.getPersistentData().m_128454_("vongolafamily_mare_rain_end_tick");

            // Expiry needs a ServerPlayer for the packet helper. The worn ring stack is passed on,
            // and the early return stops this tick from reapplying anything.
            if (player instanceof ServerPlayer sp && now >= endTick) {
                ItemStack ringStack = curioOpt.get().stack();
                ToggleMareRainPacket.detransform(sp, ringStack, true);
                removeBuffs(player);
                return;
            }

            // Runs on every tick but adds each modifier only once, so repeated calls do not stack.
            applyBuffs(player);

            // Removing before adding gives a fresh 10-tick instance on each tick, so the effects
            // end within 10 ticks of the transformation stopping.
            player.m_21195_(MobEffects.f_19593_);
            player.m_21195_(MobEffects.f_19608_);

            player.m_7292_(new MobEffectInstance(MobEffects.f_19593_, 10, 0, false, false, false));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19608_, 10, 0, false, false, false));

            if (player.f_19853_ instanceof ServerLevel sl) {
                // The particles are throttled: the feet aura runs on every 6th tick and the
                // shoulder bursts on every 4th, and both run on multiples of 12.
                if (player.f_19797_ % 6 == 0) {
                    spawnFeetRainAura(sl, player);
                }
                if (player.f_19797_ % 4 == 0) {
                    spawnRainShoulderFlames(sl, player);
                }
            }
            return;
        }

        // Không active => tháo buff
        removeBuffs(player);

        // Không đeo Mare ring phải tự tắt trạng thái
        if (!hasRing) {
            // A player who still holds the ring but is flagged inactive keeps the flag as it is;
            // only losing the ring forces it off.
            player.getPersistentData().m_128379_("vongolafamily_mare_rain_active", false);
        }
    }

    private static void applyBuffs(Player player) {
        AttributeInstance speed = player.m_21051_(Attributes.f_22279_);
        AttributeInstance health = player.m_21051_(Attributes.f_22276_);

        // MULTIPLY_TOTAL with 0.60 multiplies the final value by 1.6, so 0.1 becomes 0.16.
        if (speed != null && speed.m_22111_(SPEED_UUID) == null) {
            speed.m_22125_(new AttributeModifier(
                    SPEED_UUID,
                    "mare_rain_speed",
                    0.60D,
                    AttributeModifier.Operation.MULTIPLY_TOTAL
            ));
        }

        if (health != null && health.m_22111_(HEALTH_UUID) == null) {
            health.m_22125_(new AttributeModifier(
                    HEALTH_UUID,
                    "mare_rain_health",
                    20.0D,
                    AttributeModifier.Operation.ADDITION
            ));
            // After the +20 modifier is added, the current value also rises by 20 but is capped at
            // m_21233_. For example, 14 with a new maximum of 40 becomes 34.
            player.m_21153_(Math.min(player.m_21223_() + 20.0F, player.m_21233_()));
        }
    }

    private static void removeBuffs(Player player) {
        AttributeInstance speed = player.m_21051_(Attributes.f_22279_);
        AttributeInstance health = player.m_21051_(Attributes.f_22276_);

        // Effects f_19593_ and f_19608_ are cleared only in this branch, that is, only when the
        // speed modifier was actually present.
        if (speed != null && speed.m_22111_(SPEED_UUID) != null) {
            speed.m_22120_(SPEED_UUID);
            // Only a transformation's own effects go, not a potion of someone never transformed.
            player.m_21195_(MobEffects.f_19593_);
            player.m_21195_(MobEffects.f_19608_);
        }

        if (health != null && health.m_22111_(HEALTH_UUID) != null) {
            health.m_22120_(HEALTH_UUID);
            // Once the 20 bonus is gone, a current value above the new maximum is clamped down, so
            // 34 with a maximum of 20 becomes 20.
            if (player.m_21223_() > player.m_21233_()) {
                player.m_21153_(player.m_21233_());
            }
        }
    }

    /**
     * Emits four layered particle groups around the feet, each with its own count, height and
     * spread, and all with the same final speed argument of 0.01.
     */
    private static void spawnFeetRainAura(ServerLevel sl, Player player) {
        double x = player.m_20185_();
        double y = player.m_20186_() + 0.05D;
        double z = player.m_20189_();

        // Vòng tròn mưa dưới chân
        sl.m_8767_(ParticleTypes.f_123795_, x, y, z, 8, 0.35D, 0.08D, 0.35D, 0.01D);

        // Base xanh ở sát đất
        sl.m_8767_(new DustParticleOptions(new Vector3f(0.25F, 0.55F, 1.0F), 1.0F),
                x, y + 0.02D, z,
                6, 0.30D, 0.03D, 0.30D, 0.01D);

        // Bong bóng nhỏ bay lên
        sl.m_8767_(ParticleTypes.f_123804_, x, y + 0.35D, z, 4, 0.25D, 0.20D, 0.25D, 0.01D);

        // Một ít màn sương nước thấp để tụ sàn
        sl.m_8767_(ParticleTypes.f_123769_, x, y + 0.08D, z, 4, 0.20D, 0.04D, 0.20D, 0.01D);
    }

    private static void spawnRainShoulderFlames(ServerLevel sl, Player player) {
        // The direction from m_20154_ is combined with the vertical (0,1,0) to get a sideways
        // axis. If that result's m_82556_ is below 0.0001, the fixed axis (1,0,0) is used instead,
        // so the shoulders still get a direction.
        Vec3 look = player.m_20154_().m_82541_();
        Vec3 right = look.m_82537_(new Vec3(0, 1, 0));
        if (right.m_82556_() < 0.0001D) {
            right = new Vec3(1, 0, 0);
        } else {
            right = right.m_82541_();
        }

        // Both shoulder points sit 1.35 above the player's base y. They are offset 0.38 to either
        // side along the side axis and 0.18 along the reversed look vector.
        Vec3 back = look.m_82490_(-1.0D).m_82541_();
        Vec3 base = new Vec3(player.m_20185_(), player.m_20186_() + 1.35D, player.m_20189_());

        Vec3 leftShoulder = base.m_82549_(right.m_82490_(-0.38D)).m_82549_(back.m_82490_(0.18D));
        Vec3 rightShoulder = base.m_82549_(right.m_82490_(0.38D)).m_82549_(back.m_82490_(0.18D));

        // The left burst flips the side axis, so each shoulder's particles go outward on its own
        // side.
        spawnShoulderBurst(sl, leftShoulder, right.m_82490_(-1.0D), back);
        spawnShoulderBurst(sl, rightShoulder, right, back);
    }

    private static void spawnShoulderBurst(ServerLevel sl, Vec3 shoulderPos, Vec3 sideDir, Vec3 backDir) {
        // The burst direction blends 0.65 of the side axis with 0.45 of the back axis before
        // m_82541_ is applied.
        Vec3 dir = sideDir.m_82490_(0.65D).m_82549_(backDir.m_82490_(0.45D)).m_82541_();

        for (int i = 0; i < 4; i++) {
            // The points step out 0.10, 0.18, 0.26 and 0.34 along dir. Each point gets a dust
            // particle and an f_123804_ particle, and only steps 0 and 2 also get an f_123795_
            // one.
            double step = 0.10D + (i * 0.08D);
            Vec3 p = shoulderPos.m_82549_(dir.m_82490_(step));

            sl.m_8767_(
                    new DustParticleOptions(new Vector3f(0.25F, 0.55F, 1.0F), 0.9F),
                    p.f_82479_, p.f_82480_, p.f_82481_,
                    1, 0.01D, 0.01D, 0.01D, 0.0D
            );

            if (i % 2 == 0) {
                sl.m_8767_(ParticleTypes.f_123795_, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0.01D, 0.01D, 0.01D, 0.0D);
            }

            sl.m_8767_(ParticleTypes.f_123804_, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0.01D, 0.01D, 0.01D, 0.0D);
        }
    }
}
