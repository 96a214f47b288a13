/*
 * Tests encoding trees of sized blocks to bytes and a dot tokenizer. Each block is written as the
 * tag 0x30, then a length, then its children's bytes. Sizes are computed once and reused by later
 * writes. Equal trees compare equal and share a hash code.
 */
package com.jetbrains.codec.io;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import org.junit.jupiter.api.Test;

class BlockEncodingTest {
    private static final char KEY = 0x8000;

    /**
     * Seven blocks: the outer block holds inner and an empty block, inner holds the varint-sized
     * block and an empty block, and that block holds two empty blocks.
     */
    private static IntSizedBlock tree() {
        Value varint = new VarintSizedBlock(new Value[] {new IntSizedBlock(), new IntSizedBlock()}, false);
        Value inner = new IntSizedBlock(new Value[] {varint, new IntSizedBlock()}, false);
        return new IntSizedBlock(new Value[] {inner, new IntSizedBlock()}, true);
    }

    @Test
    void writesTagLengthAndContentThroughTheEncoders() throws Exception {
        IntSizedBlock a = tree();
        IntSizedBlock b = tree();
        // Every block takes a two-byte header. The varint-sized block's length 4 covers its two
        // empty children, inner's 8 covers 6 + 2 bytes, and the outer's 12 covers 10 + 2 bytes.
        byte[] expected = {0x30, 12, 0x30, 8, 0x30, 4, 0x30, 0, 0x30, 0, 0x30, 0, 0x30, 0};
        assertArrayEquals(expected, a.toBytes('\0', '\0', KEY));
        // the second write takes the cached sizes
        assertArrayEquals(expected, a.toBytes('\0', '\0', KEY));
        // serialize with "DER" gives the same bytes as toBytes.
        assertArrayEquals(expected, b.serialize((short) 0, 0, (short) KEY, "DER"));
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        assertNotEquals(a, new IntSizedBlock(new Value[] {new IntSizedBlock()}, false));
    }

    @Test
    void longContentTakesTheLongLengthForm() throws Exception {
        Value[] children = new Value[64];
        for (int i = 0; i < children.length; i++) {
            children[i] = new IntSizedBlock();
        }
        byte[] bytes = new VarintSizedBlock(new CipherBlock(children), '\0', (short) 0, 0).toBytes('\0', '\0', KEY);
        // 64 empty children take 128 content bytes. That is more than 127, so the length uses the
        // long form 0x81 0x80 (one length byte, value 128), and the total is 3 + 128 = 131.
        assertEquals(131, bytes.length);
        assertArrayEquals(new byte[] {0x30, (byte) 0x81, (byte) 0x80, 0x30, 0}, java.util.Arrays.copyOf(bytes, 5));
        assertEquals(0x30, bytes[129]);
        assertEquals(0, bytes[130]);
    }

    @Test
    void dotTokenizerSplitsAtEachDot() {
        DotTokenizer tokens = new DotTokenizer("a.bc..d");
        StringBuilder seen = new StringBuilder();
        while (tokens.hasMore()) {
            seen.append('[').append(tokens.nextToken()).append(']');
        }
        // Two dots in a row give an empty token.
        assertEquals("[a][bc][][d]", seen.toString());
        assertFalse(tokens.hasMore());
    }
}
