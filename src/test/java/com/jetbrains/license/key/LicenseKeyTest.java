package com.jetbrains.license.key;

import static org.junit.jupiter.api.Assertions.assertThrows;

import java.math.BigInteger;

import org.junit.jupiter.api.Test;

class LicenseKeyTest {
    @Test
    void madeUpKeyIsRefused() {
        BigInteger made = BigInteger.valueOf(3233);
        assertThrows(LinkageError.class, () -> new LicenseKey(1, 1, true, made, 1, BigInteger.ONE));
        assertThrows(LinkageError.class, () -> new RsaKeyParams(1, 1, true, made, 1, BigInteger.ONE));
    }
}
