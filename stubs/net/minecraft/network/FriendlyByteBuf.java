// Stand-in for net.minecraft.network.FriendlyByteBuf, so the mod runs outside the game.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

/** A byte buffer over a growable array. */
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
            throw new IndexOutOfBoundsException("read past the end of the buffer");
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

    // writeUtf
    public FriendlyByteBuf m_130070_(String s) { return m_130072_(s, Short.MAX_VALUE); }

    /** writeUtf with a limit: a string longer than max chars is refused; then its byte count and bytes. */
    public FriendlyByteBuf m_130072_(String s, int max) {
        // Minecraft throws Netty's EncoderException for this, not IllegalArgumentException.
        if (s.length() > max) throw new IllegalArgumentException("a string longer than the " + max + " chars allowed");
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        // Minecraft writes this byte count as a VarInt, not four bytes, so the two wire formats
        // differ.
        writeInt(b.length);
        ensure(b.length);
        System.arraycopy(b, 0, data, writerIndex, b.length);
        writerIndex += b.length;
        return this;
    }

    // readUtf
    public String m_130277_() { return m_130136_(Short.MAX_VALUE); }

    /** readUtf with a limit: a string longer than max chars is refused. */
    public String m_130136_(int max) {
        int len = readInt();
        String s = new String(data, take(len), len, StandardCharsets.UTF_8);
        // Minecraft throws Netty's DecoderException for this, not IllegalStateException.
        if (s.length() > max) throw new IllegalStateException("a string longer than the " + max + " chars allowed");
        return s;
    }

    // writeUUID
    public FriendlyByteBuf m_130077_(UUID id) { return writeLong(id.getMostSignificantBits()).writeLong(id.getLeastSignificantBits()); }

    // readUUID
    public UUID m_130259_() { return new UUID(readLong(), readLong()); }
}
