package com.jetbrains.codec.io;

/**
 * The ordered values a block is built from.
 */
public class CipherBlock {
    final Value[] values;

    public CipherBlock(final Value... values) {
        this.values = values.clone();
    }
}
