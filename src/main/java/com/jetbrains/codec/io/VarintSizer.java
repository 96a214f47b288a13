package com.jetbrains.codec.io;

class VarintSizer {
    private static final long maxMemory;

    // one byte up to 127, otherwise a prefix byte plus one byte per significant byte of the value
    static int varintSize(final int value) {
        final int[] flags = AbstractValue.getFlags();
        int size = 1;
        if (flags == null) {
            return value;
        }
        if (value > 127) {
            int byteCount = 1;
            int k = value;
            while ((k >>>= 8) != 0) {
                ++byteCount;
            }
            for (int j = (byteCount - 1) * 8; j >= 0; j -= 8) {
                ++size;
            }
        }
        return size;
    }

    static {
        maxMemory = Runtime.getRuntime().maxMemory();
    }
}
