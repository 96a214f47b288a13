package com.jetbrains.codec.io;

/**
 * Anything a block can hold: it resolves to the terminal value that is written.
 */
public interface Value {
    TerminalValue resolve(int keyHigh, short keyMid, char keyLow);
}
