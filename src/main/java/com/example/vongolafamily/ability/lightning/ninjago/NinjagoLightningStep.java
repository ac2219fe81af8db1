package com.example.vongolafamily.ability.lightning.ninjago;

import com.mojang.math.Vector3f;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class NinjagoLightningStep {
    private static final String NBT_LAST_STEP = "vongolafamily_ninjago_step_last";

    private NinjagoLightningStep() {}

    /**
     * Returns true only when the step happened. Every early false leaves position, velocity and
     * the stored stamp unchanged.
     */
    public static boolean tryStep(ServerPlayer player) {
        if (!NinjagoRequirements.meetsAll(player)) return false;

        long now = player.f_19853_.m_46467_();
        long last = player.getPersistentData().m_128454_(NBT_LAST_STEP);
        // With last = 1000, the next step is allowed once now reaches 1100.
        if (now - last < NinjagoConfig.STEP_COOLDOWN_TICKS) return false; // 5s CD

        if (!player.m_20142_()) return false; // sprint required

        // Stamped only after every check passes, so a refused attempt never starts the cooldown.
        player.getPersistentData().m_128356_(NBT_LAST_STEP, now);

        // direction from camera yaw on horizontal plane
        Vec3 look = player.m_20154_();
        Vec3 flat = new Vec3(look.f_82479_, 0, look.f_82481_);
        if (flat.m_82556_() < 1.0e-6) flat = player.m_20184_(); // fallback to movement dir
        // STEP_DISTANCE sets the step distance in the open. The momentum below reuses this vector,
        // so it adds 8 × 0.05 = 0.4 along it.
        flat = flat.m_82541_().m_82490_(NinjagoConfig.STEP_DISTANCE);

        Vec3 dest = player.m_20182_().m_82549_(flat);
        // A block in the way at knee or eye height ends the step half a body width before it.
        for (double h : new double[] {0.6, player.m_20192_()}) {
            BlockHitResult wall = player.f_19853_.m_45547_(new ClipContext(player.m_20182_().m_82520_(0, h, 0), dest.m_82520_(0, h, 0), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
            if (wall.m_6662_() != HitResult.Type.MISS) dest = wall.m_82450_().m_82520_(0, -h, 0).m_82546_(flat.m_82541_().m_82490_(player.m_20205_() / 2));
        }
        // Only the first and third coordinates come from dest; the middle one is the player's own.
        player.m_6021_(dest.f_82479_, player.m_20186_(), dest.f_82481_);

        // slight forward momentum
        player.m_20256_(player.m_20184_().m_82549_(flat.m_82490_(0.05)));

        if (player.f_19853_ instanceof ServerLevel level) {
            var blue = new DustParticleOptions(new Vector3f(0.2f, 0.6f, 1.0f), 1.1f);
            level.m_8767_(blue, player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 14, 0.35, 0.45, 0.35, 0.0);
            level.m_8767_(ParticleTypes.f_175830_, player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 10, 0.3, 0.35, 0.3, 0.05);
        }
        return true;
    }
}
