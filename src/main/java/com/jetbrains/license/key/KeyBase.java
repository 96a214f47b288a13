package com.jetbrains.license.key;

/**
 * The base of the keys.
 */
public class KeyBase {
    private static String[] flags;

    KeyBase(final boolean explicitSeed) {
    }

    static String[] getFlags() {
        return flags;
    }
}
