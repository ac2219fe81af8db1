// Stand-in for net.minecraft.nbt.CompoundTag, so the mod runs outside the game.
package net.minecraft.nbt;

import java.util.*;

/** Keyed values kept as plain Java objects: Byte/Integer/Long/Float/Double, String, UUID, CompoundTag. */
public class CompoundTag implements Tag {
    private final Map<String, Object> map = new LinkedHashMap<>();

    @Override public CompoundTag m_6426_() {
        CompoundTag c = new CompoundTag();
        map.forEach((k, v) -> c.map.put(k, v instanceof Tag t ? t.m_6426_() : v));
        return c;
    }

    public boolean m_128441_(String k) { return map.containsKey(k); }
    /** contains(key, type): the mod asks only whether a string, its type 8, is there. */
    public boolean m_128425_(String k, int type) {
        // Minecraft's contains accepts every tag type id, and 99 for any number; this stub refuses
        // all but 8.
        if (type != 8) throw new UnsupportedOperationException("only type 8, a string, is known here");
        return map.get(k) instanceof String;
    }
    public void m_128473_(String k) { map.remove(k); }

    public Tag m_128365_(String k, Tag v) { Object old = map.put(k, v); return old instanceof Tag t ? t : null; }
    public void m_128405_(String k, int v) { map.put(k, v); }
    public void m_128356_(String k, long v) { map.put(k, v); }
    public void m_128350_(String k, float v) { map.put(k, v); }
    public void m_128347_(String k, double v) { map.put(k, v); }
    public void m_128379_(String k, boolean v) { map.put(k, (byte) (v ? 1 : 0)); }
    public void m_128359_(String k, String v) { map.put(k, v); }
    /**
     * Minecraft stores a UUID as an int array of four; here it stays a UUID object, so m_128403_
     * checks for that.
     */
    public void m_128362_(String k, UUID u) { map.put(k, u); }

    private Number num(String k) { return map.get(k) instanceof Number n ? n : 0; }
    public int m_128451_(String k) { return num(k).intValue(); }
    public long m_128454_(String k) { return num(k).longValue(); }
    public float m_128457_(String k) { return num(k).floatValue(); }
    public double m_128459_(String k) { return num(k).doubleValue(); }
    public boolean m_128471_(String k) { return num(k).byteValue() != 0; }
    public String m_128461_(String k) { return map.get(k) instanceof String s ? s : ""; }
    public CompoundTag m_128469_(String k) { return map.get(k) instanceof CompoundTag c ? c : new CompoundTag(); }
    public boolean m_128403_(String k) { return map.get(k) instanceof UUID; }
    public UUID m_128342_(String k) { return (UUID) map.get(k); }

    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && map.equals(c.map); }
    @Override public int hashCode() { return map.hashCode(); }
}
