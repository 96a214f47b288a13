package com.jetbrains.codec.crypto;

/**
 * Thrown when bytes cannot be decoded.
 */
class DecodeFailure extends IllegalStateException {
    DecodeFailure(final String message, final Throwable cause) {
        super(message, cause);
    }
}
