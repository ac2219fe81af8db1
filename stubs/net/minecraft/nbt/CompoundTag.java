// Stand-in for net.minecraft.nbt.CompoundTag, so the mod runs outside the game.
package net.minecraft.nbt;

import java.util.*;

/** Keyed values kept as plain Java objects: Byte/Short/Integer/Long/Float/Double, String, arrays, CompoundTag. */
public class CompoundTag implements net.minecraft.nbt.Tag {
    private final Map<String, Object> map = new LinkedHashMap<>();

    @Override public byte m_7060_() { return TAG_COMPOUND; }
    @Override public CompoundTag m_6426_() {
        CompoundTag c = new CompoundTag();
        map.forEach((k, v) -> c.map.put(k, copyOf(v)));
        return c;
    }
    private static Object copyOf(Object v) {
        return v instanceof Tag t ? t.m_6426_() : v instanceof byte[] b ? b.clone() : v instanceof int[] i ? i.clone() : v instanceof long[] l ? l.clone() : v;
    }
    static byte typeOf(Object v) {
        return v instanceof Byte ? TAG_BYTE : v instanceof Short ? TAG_SHORT : v instanceof Integer ? TAG_INT : v instanceof Long ? TAG_LONG
                : v instanceof Float ? TAG_FLOAT : v instanceof Double ? TAG_DOUBLE : v instanceof byte[] ? TAG_BYTE_ARRAY : v instanceof String ? TAG_STRING
                : v instanceof int[] ? TAG_INT_ARRAY : v instanceof long[] ? TAG_LONG_ARRAY : v instanceof Tag t ? t.m_7060_() : TAG_END;
    }

    public boolean m_128441_(String k) { return map.containsKey(k); }
    public boolean m_128425_(String k, int type) {
        byte t = typeOf(map.get(k));
        return t == type || type == TAG_ANY_NUMERIC && t >= TAG_BYTE && t <= TAG_DOUBLE;
    }
    public void m_128473_(String k) { map.remove(k); }

    public Tag m_128365_(String k, Tag v) { Object old = map.put(k, v); return old instanceof Tag t ? t : null; }
    public void m_128405_(String k, int v) { map.put(k, v); }
    public void m_128356_(String k, long v) { map.put(k, v); }
    public void m_128350_(String k, float v) { map.put(k, v); }
    public void m_128347_(String k, double v) { map.put(k, v); }
    public void m_128379_(String k, boolean v) { map.put(k, (byte) (v ? 1 : 0)); }
    public void m_128359_(String k, String v) { map.put(k, v); }
    public void m_128362_(String k, UUID u) {
        long m = u.getMostSignificantBits(), l = u.getLeastSignificantBits();
        map.put(k, new int[]{(int) (m >> 32), (int) m, (int) (l >> 32), (int) l});
    }

    private Number num(String k) { return map.get(k) instanceof Number n ? n : 0; }
    public byte m_128445_(String k) { return num(k).byteValue(); }
    public int m_128451_(String k) { return num(k).intValue(); }
    public long m_128454_(String k) { return num(k).longValue(); }
    public float m_128457_(String k) { return num(k).floatValue(); }
    public double m_128459_(String k) { return num(k).doubleValue(); }
    public boolean m_128471_(String k) { return m_128445_(k) != 0; }
    public String m_128461_(String k) { return map.get(k) instanceof String s ? s : ""; }
    public CompoundTag m_128469_(String k) { return map.get(k) instanceof CompoundTag c ? c : new CompoundTag(); }
    public boolean m_128403_(String k) { return map.get(k) instanceof int[] a && a.length == 4; }
    public UUID m_128342_(String k) {
        int[] a = (int[]) map.get(k);
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && toString().equals(c.toString()); }
    @Override public int hashCode() { return toString().hashCode(); }
    @Override public String toString() {
        StringJoiner j = new StringJoiner(",", "{", "}");
        map.forEach((k, v) -> j.add(k + ":" + (v instanceof String s ? "\"" + s.replace("\"", "\\\"") + "\"" : v instanceof Byte ? v + "b"
                : v instanceof Short ? v + "s" : v instanceof Long ? v + "L" : v instanceof Float ? v + "f" : v instanceof Double ? v + "d"
                : v instanceof int[] a ? "[I;" + Arrays.toString(a).replaceAll("[\\[\\] ]", "") + "]" : v instanceof long[] a ? Arrays.toString(a)
                : v instanceof byte[] a ? Arrays.toString(a) : v)));
        return j.toString();
    }
}
