// Stand-in for net.minecraft.network.FriendlyByteBuf, so the mod runs outside the game.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

/** A byte buffer over a growable array, big-endian like the game's. */
public class FriendlyByteBuf {
    private byte[] data;
    private int writerIndex, readerIndex;

    public FriendlyByteBuf() { this(new byte[64], 0); }

    /** A buffer to read the given bytes. */
    public FriendlyByteBuf(byte[] bytes) { this(bytes.clone(), bytes.length); }

    private FriendlyByteBuf(byte[] data, int writerIndex) { this.data = data; this.writerIndex = writerIndex; }

    public byte[] toByteArray() { return Arrays.copyOfRange(data, readerIndex, writerIndex); }

    private void ensure(int n) {
        if (writerIndex + n > data.length) data = Arrays.copyOf(data, Math.max(data.length * 2, writerIndex + n));
    }

    private int take(int n) {
        if (readerIndex + n > writerIndex)
            throw new IndexOutOfBoundsException("Reading " + n + " bytes past the end: " + this);
        int at = readerIndex;
        readerIndex += n;
        return at;
    }

    private long readN(int n) {
        int at = take(n);
        long v = 0;
        for (int i = 0; i < n; i++) v = (v << 8) | (data[at + i] & 0xFF);
        return v;
    }

    private FriendlyByteBuf writeN(long v, int n) {
        ensure(n);
        for (int i = n - 1; i >= 0; i--) data[writerIndex++] = (byte) (v >>> (8 * i));
        return this;
    }

    public FriendlyByteBuf writeByte(int v) { return writeN(v, 1); }
    public byte readByte() { return (byte) readN(1); }
    public FriendlyByteBuf writeBoolean(boolean v) { return writeN(v ? 1 : 0, 1); }
    public boolean readBoolean() { return readN(1) != 0; }
    public FriendlyByteBuf writeInt(int v) { return writeN(v, 4); }
    public int readInt() { return (int) readN(4); }
    public FriendlyByteBuf writeLong(long v) { return writeN(v, 8); }
    public long readLong() { return readN(8); }
    public FriendlyByteBuf writeFloat(float v) { return writeInt(Float.floatToRawIntBits(v)); }
    public float readFloat() { return Float.intBitsToFloat(readInt()); }

    public FriendlyByteBuf writeBytes(byte[] b) {
        ensure(b.length);
        System.arraycopy(b, 0, data, writerIndex, b.length);
        writerIndex += b.length;
        return this;
    }

    // writeVarInt
    public FriendlyByteBuf m_130130_(int v) {
        while ((v & -128) != 0) {
            writeByte(v & 127 | 128);
            v >>>= 7;
        }
        return writeByte(v);
    }

    // readVarInt
    public int m_130242_() {
        int v = 0, shift = 0;
        byte b;
        do {
            b = readByte();
            v |= (b & 127) << shift;
            shift += 7;
            if (shift > 35) throw new RuntimeException("VarInt longer than 5 bytes");
        } while ((b & 128) == 128);
        return v;
    }

    // writeUtf
    public FriendlyByteBuf m_130070_(String s) { return m_130072_(s, 32767); }

    // writeUtf with a maximum length
    public FriendlyByteBuf m_130072_(String s, int max) {
        if (s.length() > max) throw new IllegalArgumentException("String of " + s.length() + " chars, over the limit " + max);
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        if (b.length > max * 3) throw new IllegalArgumentException("String of " + b.length + " bytes, over the limit " + max * 3);
        m_130130_(b.length);
        return writeBytes(b);
    }

    // readUtf
    public String m_130277_() { return m_130136_(32767); }

    // readUtf with a maximum length
    public String m_130136_(int max) {
        int len = m_130242_();
        if (len > max * 3) throw new IllegalStateException("Incoming string of " + len + " bytes, over the limit " + max * 3);
        if (len < 0) throw new IllegalStateException("Incoming string with negative length " + len);
        String s = new String(data, take(len), len, StandardCharsets.UTF_8);
        if (s.length() > max) throw new IllegalStateException("Incoming string of " + s.length() + " chars, over the limit " + max);
        return s;
    }

    // writeUUID
    public FriendlyByteBuf m_130077_(UUID id) { return writeLong(id.getMostSignificantBits()).writeLong(id.getLeastSignificantBits()); }

    // readUUID
    public UUID m_130259_() { return new UUID(readLong(), readLong()); }

    @Override public String toString() { return "FriendlyByteBuf(ridx: " + readerIndex + ", widx: " + writerIndex + ")"; }
}
