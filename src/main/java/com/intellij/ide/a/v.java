package com.intellij.ide.a;

/**
 * A shared on/off switch.
 */
public class v {
    private static boolean on;

    public static boolean H() {
        return on;
    }

    public static void b(final boolean value) {
        on = value;
    }
}
