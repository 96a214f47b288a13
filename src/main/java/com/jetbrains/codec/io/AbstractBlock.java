/*
 * Holds a block's child values and makes them its identity: hashing and equality both compare the
 * children arrays element by element. Writing passes from the final writeLeaf straight to the
 * subclass's writeTo with the same arguments.
 */
package com.jetbrains.codec.io;

import java.io.IOException;
import java.util.Arrays;

/**
 * A block of child values; the subclasses lay out its bytes (tag, length, children).
 */
public abstract class AbstractBlock extends TerminalValue {
    final Value[] children;

    AbstractBlock() {
        this.children = new Value[0];
    }

    AbstractBlock(final Value[] children, final boolean copy) {
        // With copy unset the caller's array is shared, so later changes to it change this block's
        // hash and equality.
        this.children = copy ? children.clone() : children;
    }

    AbstractBlock(final CipherBlock values, final int keyHigh, final int keyMid, final char keyLow) {
        // Shares the array of the given CipherBlock, which keeps its own copy of the values it was
        // built from.
        this.children = values.values;
    }

    abstract void writeTo(long key, short keyLow, Writer out, boolean tagged) throws IOException;

    @Override
    final void writeLeaf(final long key, final short keyLow, final Writer out, final boolean tagged) throws IOException {
        writeTo(key, keyLow, out, tagged);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(children);
    }

    @Override
    boolean equalsLeaf(final TerminalValue other, final int keyHigh, final char keyMid, final char keyLow) {
        return other instanceof AbstractBlock && Arrays.equals(children, ((AbstractBlock) other).children);
    }
}
