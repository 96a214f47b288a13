package com.jetbrains.license.key;

/**
 * The base of the keys: whether the key carries an explicit seed.
 */
public class KeyBase {
    private static String[] flags;
    private final boolean explicitSeed;

    KeyBase(final boolean explicitSeed) {
        this.explicitSeed = explicitSeed;
    }

    static String[] getFlags() {
        return flags;
    }
}
