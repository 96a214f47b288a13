package support.reflect;

import java.lang.reflect.Method;

/**
 * Argument arrays and method look-up for reflective calls.
 */
public final class ReflectionHelper {
    public static Object[] emptyArgs() {
        return new Object[0];
    }

    public static Object[] longArgs(final long value) {
        return new Object[] {value};
    }

    public static Object[] argsOf(final Object value) {
        return new Object[] {value};
    }

    /**
     * The method an id names. The id table is hidden and not part of this build, so every id is refused.
     */
    public static Method findMethod(final long id, final long key) throws NoSuchMethodException {
        throw new NoSuchMethodException(Long.toHexString(id));
    }
}
