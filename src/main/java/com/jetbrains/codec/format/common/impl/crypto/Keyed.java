package com.jetbrains.codec.format.common.impl.crypto;

/**
 * Marks a value that can be written out as bytes.
 */
public interface Keyed {
}
