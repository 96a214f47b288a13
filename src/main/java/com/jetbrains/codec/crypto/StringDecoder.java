/*
 * Decrypts a packed table of DES/CBC strings when the class loads, decrypts single entries on
 * demand, and wraps a shared ByteCodec for encoding and decoding bytes. The static initializer
 * turns a key derived from keySeed into an 8-byte DES key, decrypts length-prefixed chunks of a
 * packed string and stores them in strings. lookupString maps an index and key to a slot, decrypts
 * that slot's text again with a per-thread cipher, and caches the result in stringCache.
 * decodeBytes and encodeToBytes pack their arguments into one long, mix it with constants, and
 * split it back into the arguments that decodeBytesWithKey or ByteCodec.encode expect.
 */
package com.jetbrains.codec.crypto;

import app.table.BitHashNode;

import com.intellij.ide.a.v;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class StringDecoder {
    private static final ByteCodec encoder = new ByteCodec();
    private static v[] handlers;
    /**
     * Computed once at class load; the static initializer and the public key methods mix it into
     * their keys, so any change to it changes those keys.
     */
    private static final long keySeed = BitHashNode.create(-6416561829515218735L, -2051536995691002325L, null).derive(8070095096613L);
    private static final String[] strings;
    private static final String[] stringCache;
    /**
     * Maps a thread id to an Object[3] holding that thread's Cipher, SecretKeyFactory and
     * IvParameterSpec, in that order.
     */
    private static final Map cipherCache;

    static {
        try {
            // Installed before any decoding runs; decodeBytesWithKey branches on whether this
            // array is null.
            v[] sessions = new v[2];
            cipherCache = new HashMap(13);
            setHandlers(sessions);

            final long key = (keySeed ^ 0x779dcc03f061L);
            final Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
            final SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");
            final IvParameterSpec iv = new IvParameterSpec(new byte[8]);
            // The key is split big-endian: shifting left by i*8 and then unsigned right by 56
            // isolates byte i, so 0x0102030405060708 becomes bytes 01 through 08.
            final byte[] byteKey = new byte[8];
            byteKey[0] = (byte) (key >>> 56);
            for (int i = 1; i < 8; ++i) {
                byteKey[i] = (byte) (key << i * 8 >>> 56);
            }
            final DESKeySpec keySpec = new DESKeySpec(byteKey);
            final SecretKey secretKey = skf.generateSecret(keySpec);
            c.init(Cipher.DECRYPT_MODE, secretKey, iv);

            String[] str = new String[2];
            int out = 0;

            // each chunk's length is stored in the character that follows the previous chunk
            final String in = "";
            final int inLength = in.length();
            // The first chunk is 56 characters, a multiple of the 8-byte DES block, because
            // ISO-8859-1 turns each character into exactly one byte.
            int savedEnd = 56;
            int end = -1;
            while (true) {
                // Steps past the length character; on the first pass it moves end from -1 to 0, so
                // the first chunk is [0, 56) and the next length sits at index 56.
                end++;
                final byte[] encodedBytes = in.substring(end, end + savedEnd).getBytes("ISO-8859-1");
                final byte[] decodedBytes = c.doFinal(encodedBytes);
                final String decodedString = toUtf8String(decodedBytes);
                // The slot number follows the order of the chunks, which is the idx that
                // lookupString later computes.
                str[out++] = decodedString.intern();
                end += savedEnd;
                if (end >= inLength) {
                    break;
                }
                final char nextCh = in.charAt(end);
                savedEnd = nextCh;
            }
            strings = str;

            // Has the same length as strings and starts with every slot null; lookupString fills
            // each slot on its first use.
            stringCache = new String[2];
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static byte[] decodeBytesWithKey(final byte[] bytes, final char keyHigh, final int offset, final int length, final long keyLow) {
        try {
            // keyHigh fills bits 48–63 and only the low 48 bits of keyLow are kept, so keyHigh
            // 0x0001 with keyLow 0xFFFF000000000002 packs to 0x0001000000000002 before the XOR
            // with keySeed.
            final long key = ((long) keyHigh << 48 | keyLow << 16 >>> 16) ^ keySeed;
            final v[] handlers = getHandlers();
            final ByteArrayOutputStream decodedStream = new ByteArrayOutputStream();
            try {
                // Decodes only bytes[offset, offset + length) into the buffer; the error message
                // below is a looked-up string followed by the cause's message.
                StringDecoder.encoder.decode(bytes, offset, length, decodedStream);
            } catch (Exception e) {
                throw new DecodeFailure(lookupString(14820, 0x473d4ac5a8d08599L ^ key) + e.getMessage(), e);
            }
            final byte[] decodedBytes = decodedStream.toByteArray();
            // When handlers is set, the bytes are returned directly; otherwise v.b is called with
            // the negation of v.H() before the same bytes are returned.
            if (handlers != null) {
                return decodedBytes;
            }
            final boolean flag = !v.H();
            v.b(flag);
            return decodedBytes;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Decodes UTF-8-style bytes: a lead below 192 is copied as one char, 192–223 takes one
     * continuation byte, and 224 and above takes two only when at least two bytes remain. For
     * example, C3 A9 gives (0x03 << 6) | 0x29 = 0xE9.
     */
    private static String toUtf8String(final byte[] s) {
        int i = 0;
        int j = 0;
        // Each output char uses at least one input byte, so the input length is enough; i counts
        // the chars actually written.
        final char[] utfChars = new char[s.length];
        for (int utfLen = utfChars.length; j < utfLen; ++j) {
            final int lead = 0xFF & s[j];
            if (lead < 192) {
                utfChars[i++] = (char) lead;
            } else if (lead < 224) {
                ++j;
                final char char2 = (char) (s[j] & 0x3F);
                utfChars[i++] = (char) (((char) (lead & 0x1F) << 6) | char2);
            } else if (j < utfLen - 2) {
                ++j;
                final char char3 = (char) (s[j] & 0x3F);
                ++j;
                final char char4 = (char) (s[j] & 0x3F);
                utfChars[i++] = (char) (((char) (lead & 0xF) << 12) | (char) (char3 << 6) | char4);
            }
        }
        return new String(utfChars, 0, i);
    }

    private static String lookupString(final int index, final long key) {
        try {
            // Takes the low 15 bits of key, so for example index 0x2709 with a key ending in 1
            // gives 0x2709 ^ 1 ^ 0x2708 = 0.
            final int idx = (int) (index ^ (int) (key & 0x7fffL) ^ 0x2708);
            if (StringDecoder.stringCache[idx] == null) {
                Object[] threadCrypto;
                try {
                    // one cipher set per thread
                    final Long threadId = Thread.currentThread().getId();
                    // A Cipher keeps state between init and doFinal, so each thread gets its own
                    // set instead of sharing one.
                    threadCrypto = (Object[]) cipherCache.get(threadId);
                    if (threadCrypto == null) {
                        threadCrypto = new Object[3];
                        threadCrypto[0] = Cipher.getInstance("DES/CBC/PKCS5Padding");
                        threadCrypto[1] = SecretKeyFactory.getInstance("DES");
                        threadCrypto[2] = new IvParameterSpec(new byte[8]);
                        cipherCache.put(threadId, threadCrypto);
                    }
                } catch (Exception e) {
                    throw new RuntimeException("com/jetbrains/a/b/a/a/c/a/d", e);
                }
                // Uses the same big-endian byte split as the static initializer.
                final byte[] keyBytes = new byte[8];
                keyBytes[0] = (byte) (key >>> 56);
                for (int i = 1; i < 8; ++i) {
                    keyBytes[i] = (byte) (key << i * 8 >>> 56);
                }
                final DESKeySpec keySpec = new DESKeySpec(keyBytes);
                final SecretKeyFactory skf = (SecretKeyFactory) threadCrypto[1];
                final SecretKey secretKey = skf.generateSecret(keySpec);
                ((Cipher) threadCrypto[0]).init(Cipher.DECRYPT_MODE, secretKey, (IvParameterSpec) threadCrypto[2]);
                // The slot holds text that was decrypted once at load; ISO-8859-1 turns it back
                // into the raw bytes for this second decryption.
                final byte[] bytes = StringDecoder.strings[idx].getBytes("ISO-8859-1");
                StringDecoder.stringCache[idx] = toUtf8String(((Cipher) threadCrypto[0]).doFinal(bytes));
            }
            return StringDecoder.stringCache[idx];
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static byte[] decodeBytes(final byte[] bytes, final char keyHigh, final short keyMid, final int keyLow) {
        // keyHigh fills bits 48–63, keyMid fills 32–47 (the left shift by 48 drops its sign
        // extension), and keyLow fills 0–31.
        long key = ((long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32);
        key = (key ^ keySeed);
        key = (key ^ 0x13900be1b811L);
        final char offset = (char) (key >>> 48);
        final long keyTail = (key << 16 >>> 16);
        // decodeBytesWithKey XORs keySeed in again, which cancels the XOR above, so the key it
        // uses is the packed arguments XOR the constant; the whole array is decoded.
        return decodeBytesWithKey(bytes, offset, 0, bytes.length, keyTail);
    }

    public static byte[] encodeToBytes(final char keyHigh, final char keyMid, final String text, final int keyLow) {
        // Uses the same packing as decodeBytes; the error path builds its message from key, not
        // from codecKey.
        final long key = ((long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32) ^ keySeed;
        final long codecKey = key ^ 0x2f32115e40c3L;
        final char offset = (char) (codecKey >>> 48);
        final long keyTail = (codecKey << 16 >>> 16);
        try {
            return StringDecoder.encoder.encode(offset, text, 0, keyTail, text.length());
        } catch (Exception e) {
            throw new EncodeFailure(lookupString(10656, 0x6928a7614d88a2e5L ^ key) + e.getMessage(), e);
        }
    }

    public static void setHandlers(final v[] handlers) {
        StringDecoder.handlers = handlers;
    }

    public static v[] getHandlers() {
        return StringDecoder.handlers;
    }

    // rethrows any throwable without wrapping it
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast is erased at run time, so checked throwables pass through unchanged; callers
        // write "throw sneakyThrow(t)" so the compiler sees that branch end.
        throw (T) thrown;
    }
}
