package com.jetbrains.license.key;

import app.table.BitHashNode;
import support.reflect.ReflectionHelper;

import com.intellij.ide.session.Session;
import com.jetbrains.license.core.crypto.keys.check.CharPairChecker;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class LicenseKey extends KeyBase {
    private static final BigInteger modulus;
    private static final BigInteger exponent;
    private BigInteger encrypted;
    private BigInteger seed;
    private static int mode = 0;
    private static final long obfKey = BitHashNode.combine(8689034894994498037L, 6359439634098995137L, null).mix(208651522415475L);
    private static final String[] decodedStrings;
    private static final String[] cache = new String[5];
    private static final Map threadCache = new HashMap(13);

    static {
        try {
            long key = obfKey ^ 0x7421af367232L;
            setMode(0);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("DES");
            byte[] keyBytes = new byte[8];
            keyBytes[0] = (byte) (int) (key >>> 56);
            for (int n = 1; n < keyBytes.length; ++n) {
                keyBytes[n] = (byte) (int) (key << n * 8 >>> 56);
            }
            SecretKey secretKey = secretKeyFactory.generateSecret(new DESKeySpec(keyBytes));
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(new byte[8]));
            String[] decoded = new String[5];
            int i = 0;
            String encrypted = "";
            int length = ""
                    .length();
            char len = '(';
            int n = -1;
            // Each chunk after the first is prefixed by its length character.
            while (true) {
                n++;
                byte[] encryptedBytes = encrypted.substring(n, n + len).getBytes("ISO-8859-1");
                decoded[i++] = toText(cipher.doFinal(encryptedBytes)).intern();
                if ((n += len) >= length) {
                    break;
                }
                len = encrypted.charAt(n);
            }
            encrypted = "";
            length = ""
                    .length();
            len = 'p';
            n = -1;
            while (true) {
                n++;
                byte[] encryptedBytes = encrypted.substring(n, n + len).getBytes("ISO-8859-1");
                decoded[i++] = toText(cipher.doFinal(encryptedBytes)).intern();
                if ((n += len) >= length) {
                    break;
                }
                len = encrypted.charAt(n);
            }
            decodedStrings = decoded;
            modulus = new BigInteger(decodeString(27456, 0x59dcac6301216f4fL ^ key), 16);
            Object[] args = ReflectionHelper.longArgs(1L);
            Method method = ReflectionHelper.findMethod(1264688578212162374L, key);
            BigInteger value;
            try {
                value = (BigInteger) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            exponent = value;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public LicenseKey(int licenseId, int type, boolean explicitSeed, BigInteger encrypted, int procedureId, BigInteger seed) {
        super(explicitSeed);
        try {
            final long key = ((long) licenseId << 32 | (long) type << 48 >>> 32 | (long) procedureId << 48 >>> 48) ^ obfKey;
            final long mixed = key ^ 0x4a9c38f27bc3L;

            final int tcLicenseId = (int) (mixed >>> 32);
            final short tcType = (short) ((int) (mixed << 32 >>> 48));
            final short tcProcedureId = (short) ((int) (mixed << 48 >>> 48));

            final String[] flags = getFlags();
            if (flags == null) {
                int bits = explicitSeed ? 1 : 0;
                if (type > 0 && bits == 0) {
                    Object[] args = ReflectionHelper.emptyArgs();
                    Method method = ReflectionHelper.findMethod(-1165864052349814252L, key);
                    try {
                        bits = (Integer) method.invoke(seed, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                if ((bits & 1) == 0) {
                    throw new IllegalArgumentException(decodeString(29851, key ^ 0x222c4ae2f0668eb1L));
                }
                this.encrypted = transform(tcLicenseId, tcType, tcProcedureId, encrypted);
                this.seed = seed;
            }
            if (flags == null) {
                return;
            }
            Session.setActive(!Session.isActive());
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private BigInteger transform(int licenseId, short type, short procedureId, BigInteger encrypted) {
        try {
            final long key = ((long) licenseId << 32 | (long) type << 48 >>> 32 | (long) procedureId << 48 >>> 48) ^ obfKey;
            final long mixed = key ^ 0x1db7a4886cf4L;

            final int tcLicenseId = (int) (mixed >>> 48);
            final int tcType = (int) (mixed << 16 >>> 32);
            final int tcProcedureId = (int) (mixed << 48 >>> 48);

            final String[] flags = getFlags();
            Object[] noArgs = ReflectionHelper.emptyArgs();
            Method valueMethod = ReflectionHelper.findMethod(-580592912973979081L, key);
            int value;
            try {
                value = (Integer) valueMethod.invoke(encrypted, noArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            boolean condition = (value & 1) != 0;
            if (procedureId <= 0 && flags == null) {
                if (!condition) {
                    throw new IllegalArgumentException(decodeString(20980, key ^ 0x5233e52c981e33fcL));
                }
                condition = CharPairChecker.check((char) tcLicenseId, tcType, decodeString(19810, 0x52145401f850af69L ^ key), (char) tcProcedureId);
            }
            if (flags == null && (procedureId > 0 || licenseId > 0)) {
                if (condition) {
                    return encrypted;
                }
                Object[] modulusArgs = ReflectionHelper.argsOf(modulus);
                Method productMethod = ReflectionHelper.findMethod(-607175139125360225L, key);
                BigInteger result;
                try {
                    result = (BigInteger) productMethod.invoke(encrypted, modulusArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] args = flags;
                if (procedureId < 0) {
                    if (args != null) {
                        return result;
                    }
                    args = ReflectionHelper.argsOf(exponent);
                }
                Method testMethod = ReflectionHelper.findMethod(-597098852949221970L, key);
                try {
                    condition = (Boolean) testMethod.invoke(result, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            if (!condition) {
                throw new IllegalArgumentException(decodeString(12149, key ^ 0x3023a40fa7244d79L));
            }
            return encrypted;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public BigInteger getEncrypted() {
        return encrypted;
    }

    public BigInteger getSeed() {
        return seed;
    }

    public static void setMode(int mode) {
        LicenseKey.mode = mode;
    }

    public static int getMode() {
        return mode;
    }

    public static int modeCode() {
        return getMode() == 0 ? 48 : 0;
    }

    // Decrypts and caches the string at the slot derived from the index and key.
    private static String decodeString(int index, long encKey) {
        try {
            int slot = index ^ (int) (encKey & 32767) ^ 5599;
            if (cache[slot] == null) {
                Object[] inits;
                try {
                    Long threadId = Thread.currentThread().getId();
                    inits = (Object[]) threadCache.get(threadId);
                    if (inits == null) {
                        inits = new Object[3];
                        inits[0] = Cipher.getInstance("DES/CBC/PKCS5Padding");
                        inits[1] = SecretKeyFactory.getInstance("DES");
                        inits[2] = new IvParameterSpec(new byte[8]);
                        threadCache.put(threadId, inits);
                    }
                } catch (Exception localException) {
                    throw new RuntimeException("com/jetbrains/a/b/a/a/b/a/f", localException);
                }
                byte[] keyValue = new byte[8];
                keyValue[0] = (byte) (int) (encKey >>> 56);
                for (int i = 1; i < keyValue.length; ++i) {
                    keyValue[i] = (byte) (int) (encKey << i * 8 >>> 56);
                }
                DESKeySpec keySpec = new DESKeySpec(keyValue);
                SecretKey secretKey = ((SecretKeyFactory) inits[1]).generateSecret(keySpec);
                ((Cipher) inits[0]).init(Cipher.DECRYPT_MODE, secretKey, (IvParameterSpec) inits[2]);
                byte[] encrypted = decodedStrings[slot].getBytes("ISO-8859-1");
                cache[slot] = toText(((Cipher) inits[0]).doFinal(encrypted));
            }
            return cache[slot];
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Decodes one-, two- and three-byte UTF-8 style sequences.
    private static String toText(byte[] encoded) {
        int maxR = encoded.length;
        char[] decoded = new char[maxR];
        int index = 0;
        for (int n = 0; n < maxR; ++n) {
            int w = 0xFF & encoded[n];
            int y;
            if (w < 192) {
                decoded[index++] = (char) w;
                continue;
            }
            if (w < 224) {
                y = (char) ((char) (w & 31) << 6);
                decoded[index++] = (char) (y | (char) (encoded[++n] & 63));
                continue;
            }
            if (n < maxR - 2) {
                y = (char) ((char) (w & 15) << 12);
                decoded[index++] = (char) (y | (char) (encoded[++n] & 63) << 6 | (char) (encoded[++n] & 63));
            }
        }
        return new String(decoded, 0, index);
    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
