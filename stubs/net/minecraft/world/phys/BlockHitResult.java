// Stand-in for net.minecraft.world.phys.BlockHitResult, so the mod runs outside the game.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult extends net.minecraft.world.phys.HitResult {
    private final Direction direction;
    private final BlockPos blockPos;
    private final boolean miss;

    /** Where a ray stopped at a block, or (miss) where it ended without one. */
    public BlockHitResult(Vec3 location, Direction direction, BlockPos pos, boolean miss) {
        super(location); this.miss = miss; this.direction = direction; this.blockPos = pos;
    }

    public BlockPos m_82425_() { return blockPos; }
    public Direction m_82434_() { return direction; }
    @Override public Type m_6662_() { return miss ? Type.MISS : Type.BLOCK; }
}
