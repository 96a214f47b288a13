/*
 * Leaf form of AbstractValue: resolve, asLeaf and selfAsTerminal all return this, so a terminal
 * value stands for itself. Writing goes through Writer.writeTerminal instead of writeValue, and
 * subclasses supply writeLeaf, serializedSize, hashCode and equalsLeaf. equals and matches derive
 * key triples from seed3 and pass the comparison to equalsLeaf, with shortcuts controlled by
 * AbstractValue's flags.
 */
package com.jetbrains.codec.io;

import app.table.BitHashNode;

import java.io.IOException;
import java.io.OutputStream;

public abstract class TerminalValue extends AbstractValue {
    private static int[] flags2;
    private static final long seed3;

    @Override
    public void writeTo(final int keyHigh, final OutputStream stream, final long keyLow) throws IOException {
        // Packs its arguments like AbstractValue.writeTo but with its own constant, then splits
        // into char, int and short for writeTerminal.
        final long key = ((long) keyHigh << 32 | keyLow << 32 >>> 32) ^ 0x2af1aa318ab1L;
        final Writer enc = Writer.create(stream);
        enc.writeTerminal((char) (key >>> 48), (int) (key << 16 >>> 32), (short) (key << 48 >>> 48), this);
    }

    @Override
    public void writeNamed(final char keyHigh, final int keyMid, final OutputStream stream, final int keyLow, final String name) throws IOException {
        final long key = ((long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48) ^ 0x1d77d97a28c1L;
        // A second constant gives writeTerminal its own key, separate from the one passed to
        // createNamed.
        final long key2 = ((long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48) ^ 0x238cd5e045d9L;
        final Writer enc = Writer.createNamed((short) (key >>> 48), (int) (key << 16 >>> 32), (char) (key << 48 >>> 48), stream, name);
        enc.writeTerminal((char) (key2 >>> 48), (int) (key2 << 16 >>> 32), (short) (key2 << 48 >>> 48), this);
    }

    abstract void writeLeaf(final long p0, final short p1, final Writer p2, final boolean p3) throws IOException;

    @Override
    public final TerminalValue resolve(final int keyHigh, final short keyMid, final char keyLow) {
        return this;
    }

    TerminalValue asLeaf() {
        return this;
    }

    TerminalValue selfAsTerminal() {
        return this;
    }

    abstract int serializedSize() throws IOException;

    @Override
    public abstract int hashCode();

    @Override
    public final boolean equals(final Object other) {
        final long key = TerminalValue.seed3 ^ 0xf1286cbcbeeL;
        final int key2 = (int) ((key ^ 0x1edbaaab8528L) >>> 32);
        final int key3 = (int) ((key ^ 0x1edbaaab8528L) << 32 >>> 48);
        final int key4 = (int) ((key ^ 0x1edbaaab8528L) << 48 >>> 48);
        final int key5 = (int) ((key ^ 0x7469e70222b1L) >>> 32);
        final int key6 = (int) ((key ^ 0x7469e70222b1L) << 32 >>> 48);
        final char key7 = (char) ((key ^ 0x7469e70222b1L) << 48 >>> 48);

        final int[] flags = AbstractValue.getFlags();
        Object obj = this;
        if (flags != null) {
            if (obj == other) {
                return true;
            }
            obj = other;
        }
        boolean eq = obj instanceof Context;
        // With flags null, the result only says whether other is a Context, and no content is
        // compared.
        if (flags == null) {
            return eq;
        }
        if (!eq) {
            return false;
        }
        // The other side is resolved to its terminal form before equalsLeaf compares the two.
        final TerminalValue resolved = ((Context) other).resolve(key2, (short) key3, (char) key4);
        eq = this.equalsLeaf(resolved, key5, (char) key6, key7);
        return eq;
    }

    abstract boolean equalsLeaf(final TerminalValue p0, final int p1, final char p2, final char p3);

    public final boolean matches(final int keyHigh, final char keyMid, final TerminalValue other, final char keyLow) {
        // keyHigh fills bits 32–63, keyMid fills 16–31 and keyLow fills 0–15, then seed3 and a
        // constant are XORed in before the split into equalsLeaf's arguments.
        final long key = ((long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48) ^ TerminalValue.seed3 ^ 0x5727e37a89baL;
        final int key2 = (int) (key >>> 32);
        final int key3 = (int) (key << 32 >>> 48);
        final char key4 = (char) (key << 48 >>> 48);

        final int[] flags = AbstractValue.getFlags();
        TerminalValue obj = this;
        // The same-object shortcut applies only while flags is non-null; otherwise equalsLeaf
        // always decides.
        if (flags != null && obj == other) {
            return true;
        }
        final boolean eq = obj.equalsLeaf(other, key2, (char) key3, key4);
        return eq;
    }

    static {
        if (getFlags2() != null) {
            setFlags2(new int[4]);
        }
        seed3 = BitHashNode.create(6232113882623463696L, 1283659860224479491L, null).derive(177838903059391L);
    }

    /**
     * Package-private, so only classes in this package can extend it.
     */
    TerminalValue() {
    }

    public static void setFlags2(final int[] flags2) {
        TerminalValue.flags2 = flags2;
    }

    public static int[] getFlags2() {
        return TerminalValue.flags2;
    }
}
