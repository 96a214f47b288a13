/*
 * Base class for values that write themselves through a Writer and compare by the TerminalValue
 * they resolve to. writeTo and writeNamed pack their arguments into a long, XOR it with a
 * constant, and split it into the arguments of Writer.writeValue; the named form first builds its
 * writer with Writer.createNamed. toBytes and serialize wrap these calls with an in-memory stream.
 * hashCode and equals take fixed argument triples from seed and delegate to resolve and
 * TerminalValue.matches. The static flags array, set at load when it is null, controls the
 * shortcuts in equals and is read by other classes in this package.
 */
package com.jetbrains.codec.io;

import app.table.BitHashNode;

import com.jetbrains.codec.format.common.impl.crypto.Keyed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public abstract class AbstractValue implements Context, Keyed {
    private static int[] flags;
    private static final long seed;

    static {
        if (getFlags() == null) {
            setFlags(new int[4]);
        }
        seed = BitHashNode.create(2257754391329402662L, 6739155282236445905L, null).derive(206693588732199L);
    }

    public void writeTo(final int keyHigh, final OutputStream stream, final long keyLow) throws IOException {
        // keyHigh fills bits 32–63 and the low 32 bits of keyLow fill bits 0–31; after the XOR the
        // result splits into the top 16, middle 32 and low 16 bits.
        final long key = ((long) keyHigh << 32 | keyLow << 32 >>> 32) ^ 0x13f76f7cbe52L;
        final Writer enc = Writer.create(stream);
        enc.writeValue((short) (key >>> 48), (int) (key << 16 >>> 32), this, (short) (key << 48 >>> 48));
    }

    public void writeNamed(final char keyHigh, final int keyMid, final OutputStream stream, final int keyLow, final String name) throws IOException {
        final long key = ((long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48) ^ 0x1a8a10ad713aL;
        // Same packing as the line above, but a different constant gives the writer its own key,
        // separate from the one passed to writeValue.
        final long key2 = ((long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48) ^ 0x1d77d97a28c1L;
        final Writer enc = Writer.createNamed((short) (key2 >>> 48), (int) (key2 << 16 >>> 32), (char) (key2 << 48 >>> 48), stream, name);
        enc.writeValue((short) (key >>> 48), (int) (key << 16 >>> 32), this, (short) (key << 48 >>> 48));
    }

    public byte[] toBytes(final char keyHigh, final char keyMid, final int keyLow) throws IOException {
        // keyHigh goes to bits 48–63, keyMid to 32–47 and keyLow to 0–31; the top 32 bits become
        // writeTo's keyHigh and the low 32 bits its keyLow.
        final long key = ((long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32) ^ 0x680da550fc33L;
        final int offset = (int) (key >>> 32);
        final long keyTail = (key << 32 >>> 32);
        final ByteArrayOutputStream directOutStream = new ByteArrayOutputStream();
        writeTo(offset, directOutStream, keyTail);
        return directOutStream.toByteArray();
    }

    public byte[] serialize(final short keyHigh, int keyMid, final short keyLow, final String name) throws IOException {
        // Also mixes in seed, then splits into char, int and char for writeNamed.
        final long key = ((long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48) ^ AbstractValue.seed ^ 0x42bc1284dc5dL;
        final char offset = (char) (key >>> 48);
        keyMid = (int) (key << 16 >>> 32);
        final char keyTail = (char) (key << 48 >>> 48);
        final ByteArrayOutputStream directOutStream = new ByteArrayOutputStream();
        writeNamed(offset, keyMid, directOutStream, keyTail, name);
        return directOutStream.toByteArray();
    }

    @Override
    public int hashCode() {
        // seed is fixed at class load, so every call resolves with the same triple, and equal
        // resolved terminals give equal hashes.
        final long key = AbstractValue.seed ^ 0x70d4305c27ecL ^ 0x4db8a46afe07L;
        final int offset = (int) (key >>> 32);
        final short mid = (short) (key << 32 >>> 48);
        final char low = (char) (key << 48 >>> 48);
        return this.resolve(offset, mid, low).hashCode();
    }

    @Override
    public boolean equals(final Object other) {
        final long key = AbstractValue.seed ^ 0x1980d94e8b56L;
        int offset = (int) ((key ^ 0x72c5cb706419L) >>> 32);
        final int matchHigh = offset;
        offset = (int) ((key ^ 0x72c5cb706419L) << 32 >>> 48);
        final int matchMid = offset;
        offset = (int) ((key ^ 0x72c5cb706419L) << 48 >>> 48);
        final int matchLow = offset;
        offset = (int) ((key ^ 0x24ec4d7852bdL) >>> 32);
        final int otherHigh = offset;
        offset = (int) ((key ^ 0x24ec4d7852bdL) << 32 >>> 48);
        final int otherMid = offset;
        offset = (int) ((key ^ 0x24ec4d7852bdL) << 48 >>> 48);
        final int otherLow = offset;
        offset = (int) ((key ^ 0x24ec4d7852bdL) >>> 32);
        final int selfHigh = offset;
        offset = (int) ((key ^ 0x24ec4d7852bdL) << 32 >>> 48);
        final int selfMid = offset;
        offset = (int) ((key ^ 0x24ec4d7852bdL) << 48 >>> 48);
        final int selfLow = offset;

        final int[] flags = getFlags();
        Object obj = this;
        // The same-object and non-Context shortcuts run only while flags is non-null.
        if (flags != null) {
            if (obj == other) {
                return true;
            }
            obj = other;
            if (!(obj instanceof Context)) {
                return false;
            }
        }
        final Context context = (Context) obj;
        // Both sides are resolved to TerminalValue, and matches compares them using the triple
        // derived above.
        final TerminalValue key2 = this.resolve(selfHigh, (short) selfMid, (char) selfLow);
        final boolean eq = key2.matches(matchHigh, (char) matchMid, context.resolve(otherHigh, (short) otherMid, (char) otherLow), (char) matchLow);
        return eq;
    }

    /**
     * Subclasses return the terminal value this value stands for; TerminalValue returns itself.
     */
    public abstract TerminalValue resolve(final int p0, final short p1, final char p2);

    public static void setFlags(final int[] flags) {
        AbstractValue.flags = flags;
    }

    public static int[] getFlags() {
        return AbstractValue.flags;
    }
}
