// Stand-in for com.intellij.ide.a.v, a class of the host platform this code runs in, not of this library.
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
