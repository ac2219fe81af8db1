// Stand-in for net.minecraft.util.Mth, so the mod runs outside the game.
package net.minecraft.util;

public class Mth {
    public static int m_14167_(float v) { return (int) Math.ceil(v); }
    public static double m_14136_(double y, double x) { return Math.atan2(y, x); }
    public static float m_14036_(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
    public static float m_14179_(float d, float a, float b) { return a + d * (b - a); }
}
