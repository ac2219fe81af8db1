// Stand-in for net.minecraft.world.level.ClipContext, so the mod runs outside the game.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class ClipContext {
    private final Vec3 from, to;
    private final Block block;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) { this.from = from; this.to = to; this.block = block; }

    public Vec3 m_45702_() { return from; }
    public Vec3 m_45693_() { return to; }
    /** Solid blocks stop every ray; outline/visual rays also stop at other non-air blocks except unbreakable markers. */
    boolean stops(BlockState s) { return s.m_60734_().solid || block != Block.COLLIDER && !s.m_60795_() && s.m_60734_().hardness >= 0; }

    public static enum Fluid {
        NONE, SOURCE_ONLY, ANY;
    }
    public static enum Block {
        COLLIDER, OUTLINE, VISUAL;
    }
}
