/*
 * Completes or cancels an X-Burner charge begun by StartXBurnerChargePacket when the client sends
 * this empty message. The server first clears the charging flag. It then rejects the cast if the
 * player is frozen, fails the sky requirement, is off the ground, has moved from the stored start
 * position, has charged under FULL_CHARGE_TICKS or aims too far down, showing a message for most
 * of these. Otherwise fireXBurnerBlast draws a particle beam, damages living entities near the
 * beam's segment and, when a game rule allows, breaks blocks along it. Afterwards the cooldown end
 * is stored for the start packet to check.
 */
package com.example.vongolafamily.network;

import com.example.vongolafamily.util.SkyRequirementHelper;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

public class StopXBurnerChargePacket {
    /**
     * These key strings must match those in StartXBurnerChargePacket, which writes them.
     */
    private static final String CHARGING = "vongolafamily_xburner_charging";
    private static final String START_TICK = "vongolafamily_xburner_charge_start";
    private static final String CD_END = "vongolafamily_xburner_cd";

    // store start position (for cancel-on-move)
    private static final String START_X = "vongolafamily_xburner_start_x";
    private static final String START_Y = "vongolafamily_xburner_start_y";
    private static final String START_Z = "vongolafamily_xburner_start_z";

    /**
     * The same level threshold as in the start packet, checked again at release.
     */
    private static final int MIN_LEVEL = 15;

    // charge time
    private static final int FULL_CHARGE_TICKS = 100;

    // off-cooldown after firing
    private static final int COOLDOWN_TICKS = 140;

    // prevent firing if player is aiming too far down
    private static final float MAX_DOWNWARD_PITCH = 65f;

    private static final String FROZEN = "vongolafamily_flame_frozen";
    private static final String FROZEN_END = "vongolafamily_flame_frozen_end";

    public static void encode(StopXBurnerChargePacket msg, FriendlyByteBuf buf) {}
    public static StopXBurnerChargePacket decode(FriendlyByteBuf buf) { return new StopXBurnerChargePacket(); }

    public static void handle(StopXBurnerChargePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer sp = ctx.get().getSender();
            if (sp == null) return;

            // Read before anything else so the elapsed time and the new cooldown end come from one
            // moment.
            long now = sp.f_19853_.m_46467_();
            // Without an active charge the release is ignored, so a stray stop message neither
            // fires nor sets a cooldown.
            if (!sp.getPersistentData().m_128471_(CHARGING)) return;

            // always stop charging flag
            sp.getPersistentData().m_128379_(CHARGING, false);

            // Frozen => cancel
            if (sp.getPersistentData().m_128471_(FROZEN)) {
                long end = sp.getPersistentData().m_128454_(FROZEN_END);
                // CHARGING is already false at this point, so a charge interrupted by a freeze is
                // lost and must be started again; the same holds for every rejection below.
                if (now <= end) {
                    sp.m_5661_(Component.m_237113_("Your flames are frozen!"), true);
                    return;
                }
                sp.getPersistentData().m_128379_(FROZEN, false);
                sp.getPersistentData().m_128473_(FROZEN_END);
            }

            if (!SkyRequirementHelper.requireSky(sp, MIN_LEVEL, true)) {
                return;
            }

            // must still be on ground to cast
            boolean groundedEnough = sp.m_20096_() || !sp.f_19853_.m_8055_(sp.m_20183_().m_7495_()).m_60795_();
            if (!groundedEnough) {
                sp.m_5661_(Component.m_237113_("X-Burner canceled (left the ground)."), true);
                return;
            }

            // MOVEMENT CANCEL (allow slight jitter)
            double sx = sp.getPersistentData().m_128459_(START_X);
            double sy = sp.getPersistentData().m_128459_(START_Y);
            double sz = sp.getPersistentData().m_128459_(START_Z);

            // Movement is judged by squared distance against 0.02, about 0.14 blocks. E.g. a drift
            // of 0.1 on X and 0.1 on Z gives exactly 0.02 and still passes. Vertical change counts
            // too.
            double dx = sp.m_20185_() - sx;
            double dy = sp.m_20186_() - sy;
            double dz = sp.m_20189_() - sz;

            double movedDistSq = (dx * dx) + (dy * dy) + (dz * dz);
            if (movedDistSq > 0.02) {
                sp.m_5661_(Component.m_237113_("Gauge Symmetry canceled due to movement."), true);
                return;
            }

            long start = sp.getPersistentData().m_128454_(START_TICK);
            // Clamped at zero, so a start time later than now cannot produce a negative
            // percentage.
            long elapsed = Math.max(0L, now - start);

            if (elapsed < FULL_CHARGE_TICKS) {
                // Percentage for the message: releasing after 37 ticks gives 37*100/100 = 37%. The
                // branch needs elapsed below 100, so the percentage always stays under 100.
                int pct = (int) Math.min(100, (elapsed * 100L) / FULL_CHARGE_TICKS);
                sp.m_5661_(Component.m_237113_("Gauge Symmetry incomplete (" + pct + "%)."), true);
                return;
            }

            float yaw = sp.m_146908_();
            float pitch = sp.m_146909_();
            // A positive pitch means aiming downward, so anything steeper than 65 degrees is
            // refused.
            if (pitch > MAX_DOWNWARD_PITCH) {
                sp.m_5661_(Component.m_237113_("X-Burner canceled (aim too low)."), true);
                return;
            }

            // The cooldown is stored only after this call; every cancel path above returns first
            // and leaves no cooldown.
            fireXBurnerBlast(sp, yaw, pitch);

            // off cooldown
            sp.getPersistentData().m_128356_(CD_END, now + COOLDOWN_TICKS);
        });

        ctx.get().setPacketHandled(true);
    }

    /**
     * The beam always runs its full length to end, so it is not stopped by blocks or entities.
     */
    private static void fireXBurnerBlast(ServerPlayer sp, float yaw, float pitch) {
        // On any other level type this returns with no effect, though the caller still stores the
        // cooldown afterwards.
        if (!(sp.f_19853_ instanceof ServerLevel serverLevel)) return;

        double range = 34.0;

        // Unit aim vector. The start is pushed 0.8 along it from sp.m_20299_(1.0f) so the beam
        // begins just ahead of the player, and the end lies 34 beyond that.
        Vec3 look = Vec3.m_82498_(pitch, yaw).m_82541_();
        Vec3 start = sp.m_20299_(1.0f).m_82549_(look.m_82490_(0.8));
        Vec3 end = start.m_82549_(look.m_82490_(range));

        Vec3 delta = end.m_82546_(start);
        // dist equals range because look is normalized; the 0.001 floor only guards the division
        // below.
        double dist = delta.m_82553_();
        if (dist < 0.001) dist = 0.001;
        Vec3 dir = delta.m_82490_(1.0 / dist);

        // particle beam along the path
        int points = Math.min(260, Math.max(70, (int)(dist * 14.0)));
        for (int i = 0; i < points; i++) {
            // t runs from 0 to 1 inclusive, so the first and last points sit on start and end;
            // points is at least 70, so points - 1 is never zero.
            double t = (double)i / (points - 1);
            Vec3 p = start.m_82549_(dir.m_82490_(dist * t));
            serverLevel.m_8767_(ParticleTypes.f_123744_, p.f_82479_, p.f_82480_, p.f_82481_, 10, 0.12, 0.12, 0.12, 0.01);
        }

        float dmg = 60f;

        // The box spans the whole segment plus 1.5 on every side. For a diagonal beam it covers
        // far more than the beam's path, so it only gathers candidates for the test below.
        AABB dmgBox = new AABB(
                Math.min(start.f_82479_, end.f_82479_), Math.min(start.f_82480_, end.f_82480_), Math.min(start.f_82481_, end.f_82481_),
                Math.max(start.f_82479_, end.f_82479_), Math.max(start.f_82480_, end.f_82480_), Math.max(start.f_82481_, end.f_82481_)
        ).m_82400_(1.5);

        // Candidates are entities in the box for which e.m_6084_() holds, excluding the caster.
        List<LivingEntity> targets = serverLevel.m_6443_(
                LivingEntity.class, dmgBox, e -> e.m_6084_() && e != sp
        );

        DamageSource src = DamageSource.m_19344_(sp);
        // Every target that passes the checks takes the full 60 damage, whatever its distance along
        // the beam. Only targets whose middle lies within 1.5 of the beam's segment are on it.
        for (LivingEntity t : targets) {
            if (!sp.m_142582_(t)) continue;
            Vec3 mid = t.m_20182_().m_82520_(0.0, t.m_20206_() * 0.5, 0.0);
            // Projects the target's middle onto the beam and clamps it to [0, dist], so the
            // distance is measured to the segment, not the infinite line. E.g. a target 2 blocks
            // behind the start projects to -2, clamps to 0 and is measured from start itself.
            double along = Math.max(0.0, Math.min(dist, mid.m_82546_(start).m_82526_(dir)));
            // Squared distances are compared, so the 1.5 radius becomes 2.25.
            if (mid.m_82557_(start.m_82549_(dir.m_82490_(along))) > 1.5 * 1.5) continue;
            t.m_6469_(src, dmg);
        }

        // break blocks in a 3x3x3 area around each step of the beam path
        if (serverLevel.m_46469_().m_46207_(GameRules.f_46132_)) {
            double stepLen = 0.35;
            // Steps of 0.35 along the 34-block beam give 98 sample points, each checking 27
            // positions. Neighbouring steps overlap heavily, and blocks broken earlier are then
            // air and skipped.
            for (double s = 0.0; s <= dist; s += stepLen) {
                Vec3 p = start.m_82549_(dir.m_82490_(s));
                // BlockPos from doubles gives the block that contains p.
                BlockPos center = new BlockPos(p.f_82479_, p.f_82480_, p.f_82481_);

                for (int ox = -1; ox <= 1; ox++) {
                    for (int oy = -1; oy <= 1; oy++) {
                        for (int oz = -1; oz <= 1; oz++) {
                            BlockPos bp = center.m_7918_(ox, oy, oz);
                            BlockState state = serverLevel.m_8055_(bp);
                            if (state.m_60795_()) continue;

                            // skip unbreakable blocks (negative hardness)
                            float hardness = state.m_60800_(serverLevel, bp);
                            // Blocks reporting a negative hardness are left in place; every other
                            // non-air block in the 3x3x3 cube is destroyed, with sp passed as the
                            // breaker.
                            if (hardness < 0.0f) continue;

                            serverLevel.m_46953_(bp, true, sp);
                        }
                    }
                }
            }
        }

        // Sent from inside the blast, so it appears only when the level check at the top passed.
        sp.m_5661_(Component.m_237113_("Gauge Symmetry Achieved! X-Burner!"), true);
    }
}
