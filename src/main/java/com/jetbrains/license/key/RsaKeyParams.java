package com.jetbrains.license.key;

import java.math.BigInteger;

public class RsaKeyParams extends LicenseKey {
    private BigInteger p;
    private BigInteger q;
    private BigInteger dP;
    private BigInteger dQ;
    private BigInteger qInv;
    private BigInteger n;
    private static String[] keys;

    static {
        if (getKeys() != null) {
            setKeys(new String[3]);
        }
    }

    public RsaKeyParams(int licenseId, int type, boolean explicitSeed, BigInteger encrypted, int procedureId, BigInteger seed) {
        super(licenseId, type, explicitSeed, encrypted, procedureId, seed);
    }

    public BigInteger getPrimeP() {
        return p;
    }

    public BigInteger getPrimeQ() {
        return q;
    }

    public BigInteger getExpDp() {
        return dP;
    }

    public BigInteger getExpDq() {
        return dQ;
    }

    public BigInteger getCrtCoefficient() {
        return qInv;
    }

    public BigInteger getPublicModulus() {
        return n;
    }

    public static void setKeys(String[] k) {
        keys = k;
    }

    public static String[] getKeys() {
        return keys;
    }
}
