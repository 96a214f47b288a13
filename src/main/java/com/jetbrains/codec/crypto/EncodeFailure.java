package com.jetbrains.codec.crypto;

/**
 * Thrown when text cannot be encoded.
 */
class EncodeFailure extends IllegalStateException {
    EncodeFailure(final String message, final Throwable cause) {
        super(message, cause);
    }
}
