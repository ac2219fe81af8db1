// Stand-in for net.minecraft.util.RandomSource, so the mod runs outside the game.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource create() { return new Impl(new Random()); }
    static RandomSource m_216335_(long seed) { return new Impl(new Random(seed)); }

    int m_188503_(int bound);
    boolean m_188499_();
    float m_188501_();
    double m_188500_();

    /** java.util.Random underneath, so a seed gives the same rolls every run. */
    record Impl(Random r) implements RandomSource {
        public int m_188503_(int bound) { return r.nextInt(bound); }
        public boolean m_188499_() { return r.nextBoolean(); }
        public float m_188501_() { return r.nextFloat(); }
        public double m_188500_() { return r.nextDouble(); }
    }
}
