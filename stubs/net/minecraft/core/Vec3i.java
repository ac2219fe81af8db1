// Stand-in for net.minecraft.core.Vec3i, so the mod runs outside the game.
package net.minecraft.core;

public class Vec3i {
    private final int x, y, z;

    public Vec3i(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }

    public int m_123341_() { return x; }
    public int m_123342_() { return y; }
    public int m_123343_() { return z; }

    @Override public boolean equals(Object o) { return o instanceof Vec3i v && v.x == x && v.y == y && v.z == z; }
    /**
     * Hash values differ from Minecraft's own Vec3i formula.
     */
    @Override public int hashCode() { return java.util.Objects.hash(x, y, z); }
}
