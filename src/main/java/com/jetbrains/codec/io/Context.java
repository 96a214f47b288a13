package com.jetbrains.codec.io;

/**
 * A value that can be compared with and written as another value.
 */
public interface Context extends Value {
}
