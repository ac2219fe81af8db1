// Stand-in for net.minecraft.world.level.ClipContext, so the mod runs outside the game.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class ClipContext {
    final Vec3 from, to;
    private final Block block;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) { this.from = from; this.to = to; this.block = block; }

    /** Solid blocks stop every ray; outline rays also stop at other non-air blocks except unbreakable markers. */
    boolean stops(BlockState s) { return s.getBlock().solid || block != Block.COLLIDER && !s.m_60795_() && s.getBlock().hardness >= 0; }

    public static enum Fluid {
        NONE;
    }
    public static enum Block {
        COLLIDER, OUTLINE;
    }
}
