// Stand-in for com.intellij.ide.session.Session, a class of the host platform this code runs in, not of this library.
package com.intellij.ide.session;

/**
 * Whether a session is active.
 */
public final class Session {
    private static boolean active;

    public static boolean isActive() {
        return active;
    }

    public static void setActive(final boolean value) {
        active = value;
    }
}
