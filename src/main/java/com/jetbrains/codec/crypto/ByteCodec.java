package com.jetbrains.codec.crypto;

import java.io.OutputStream;

/**
 * The byte codec StringDecoder keeps. This build carries no codec for it, so both directions are refused.
 */
class ByteCodec {
    void decode(final byte[] data, final int offset, final int length, final OutputStream out) {
        throw new UnsupportedOperationException("no byte codec");
    }

    byte[] encode(final char keyHigh, final String text, final int offset, final long keyLow, final int length) {
        throw new UnsupportedOperationException("no byte codec");
    }
}
