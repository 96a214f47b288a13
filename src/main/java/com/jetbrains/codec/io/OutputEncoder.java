/*
 * Writer that sends values straight to its own stream: writeFrame turns the value into its
 * TerminalValue, which then writes itself through this writer using keys unpacked from the
 * arguments.
 */
package com.jetbrains.codec.io;

import java.io.IOException;
import java.io.OutputStream;

public class OutputEncoder extends Writer {
    private static String sharedName;

    public OutputEncoder(final OutputStream s) {
        super(s);
    }

    @Override
    void writeFrame(final short keyHigh, final short keyMid, final int keyLow, final TerminalValue value, final boolean flag) throws IOException {
        // keyHigh fills bits 48–63, keyMid fills 32–47 without sign extension, and keyLow fills
        // 0–31; after the XOR, the top 48 bits go to writeLeaf as a long and the low 16 bits as a
        // short.
        final long key = ((long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32) ^ 0x10dee69bc21aL;
        final TerminalValue leaf = value.selfAsTerminal();
        leaf.writeLeaf(key >>> 16, (short) (key << 48 >>> 48), this, flag);
    }

    @Override
    Writer asWriter() {
        return this;
    }

    static {
        if (getName() == null) {
            setName("");
        }
    }

    public static void setName(final String name) {
        OutputEncoder.sharedName = name;
    }

    public static String getName() {
        return OutputEncoder.sharedName;
    }
}
