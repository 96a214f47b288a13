/*
 * Base of the stream writers: it writes raw bytes and lengths, and hands each value to its own
 * writeLeaf with a packed key. A value goes through writeValue, which resolves it to its terminal
 * value, then through writeTerminal, which packs the three key parts into one long. Entries go on
 * to the subclass's writeFrame, and both factory methods make a plain OutputEncoder.
 */
package com.jetbrains.codec.io;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes values to a stream: each block as a tag byte, its length (short or long form), then its children.
 */
abstract class Writer {
    private final OutputStream out;

    Writer(final OutputStream out) {
        this.out = out;
    }

    static OutputEncoder create(final OutputStream out) {
        return new OutputEncoder(out);
    }

    static OutputEncoder createNamed(final short keyHigh, final int keyMid, final char keyLow, final OutputStream out, final String name) {
        return new OutputEncoder(out);
    }

    void writeValue(final short keyHigh, final int keyMid, final AbstractValue value, final short keyLow) throws IOException {
        // The arguments reach resolve as keyMid first and keyHigh second.
        writeTerminal((char) keyHigh, keyMid, keyLow, value.resolve(keyMid, keyHigh, (char) keyLow));
    }

    void writeTerminal(final char keyHigh, final int keyMid, final short keyLow, final TerminalValue value) throws IOException {
        // keyHigh fills bits 48 to 63, keyMid bits 16 to 47 and the low 16 bits of keyLow bits 0
        // to 15; for example 1, 2 and -1 give 0x000100000002FFFF, so writeLeaf gets 0x100000002
        // and the short -1.
        final long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
        value.writeLeaf(key >>> 16, (short) key, this, true);
    }

    void writeByte(final int b) throws IOException {
        out.write(b);
    }

    /** One byte up to 127, otherwise 0x80 plus the byte count, then the bytes high first. */
    void writeVarint(final int length) throws IOException {
        if (length <= 127) {
            out.write(length);
            return;
        }
        // count is the number of bytes the length needs: 200 gives 1 and is written 0x81, 0xC8;
        // 300 gives 2 and is written 0x82, 0x01, 0x2C.
        int count = 1;
        for (int rest = length; (rest >>>= 8) != 0; ) {
            ++count;
        }
        out.write(0x80 | count);
        for (int shift = (count - 1) * 8; shift >= 0; shift -= 8) {
            // OutputStream.write keeps only the low eight bits of each shifted value.
            out.write(length >> shift);
        }
    }

    Writer beginNested() {
        return asWriter();
    }

    Frame beginFrame() {
        return new Frame(out);
    }

    abstract Writer asWriter();

    void writeEntry(final short keyHigh, final short keyMid, final int keyLow, final TerminalValue value, final boolean tagged) throws IOException {
        writeFrame(keyHigh, keyMid, keyLow, value, tagged);
    }

    abstract void writeFrame(short keyHigh, short keyMid, int keyLow, TerminalValue value, boolean tagged) throws IOException;
}
