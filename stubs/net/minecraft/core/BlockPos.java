// Stand-in for net.minecraft.core.BlockPos, so the mod runs outside the game.
package net.minecraft.core;

import net.minecraft.world.phys.Vec3;

public class BlockPos extends Vec3i {
    public static final BlockPos ZERO = new BlockPos(0, 0, 0);

    public BlockPos(int x, int y, int z) { super(x, y, z); }
    public BlockPos(double x, double y, double z) { this((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
    public BlockPos(Vec3 v) { this(v.f_82479_, v.f_82480_, v.f_82481_); }

    /** asLong / of(long): our own packing, 26 bits of x, 12 of y, 26 of z, that round-trips. */
    public long m_121878_() { return ((long) m_123341_() & 0x3FFFFFFL) << 38 | ((long) m_123342_() & 0xFFFL) << 26 | (long) m_123343_() & 0x3FFFFFFL; }
    public static BlockPos m_122022_(long l) { return new BlockPos((int) (l >> 38), (int) (l << 26 >> 52), (int) (l << 38 >> 38)); }

    public BlockPos m_7918_(int x, int y, int z) { return x == 0 && y == 0 && z == 0 ? this : new BlockPos(m_123341_() + x, m_123342_() + y, m_123343_() + z); }
    public BlockPos m_7494_() { return m_7918_(0, 1, 0); }
    public BlockPos m_7495_() { return m_7918_(0, -1, 0); }
}
