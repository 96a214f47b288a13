/*
 * Tests that constructing a LicenseKey from made-up values fails while the class is being
 * initialized. The failure is an ExceptionInInitializerError whose cause is a
 * StringIndexOutOfBoundsException. Its message reports a request for characters 0 to 40 of a
 * string of length 0. Under Java's rules, a class whose initialization failed cannot be used again
 * in the same JVM; later uses throw NoClassDefFoundError.
 */
package com.jetbrains.license.key;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.math.BigInteger;

import org.junit.jupiter.api.Test;

class LicenseKeyTest {
    @Test
    void madeUpKeyIsRefusedAsTheClassSetupFailsOnItsEmptyStringTable() {
        BigInteger made = BigInteger.valueOf(3233);
        Throwable cause = assertThrows(ExceptionInInitializerError.class, () -> new LicenseKey(1, 1, true, made, 1, BigInteger.ONE)).getCause();
        assertInstanceOf(StringIndexOutOfBoundsException.class, cause);
        assertEquals("begin 0, end 40, length 0", cause.getMessage());
    }
}
