package com.jetbrains.license.core.crypto.keys.check;

/**
 * The pair check of the licence key. No setting or property may let a key skip the full check,
 * so it never answers true.
 */
public final class CharPairChecker {
    public static boolean check(final char keyHigh, final int keyMid, final String name, final char keyLow) {
        return false;
    }
}
