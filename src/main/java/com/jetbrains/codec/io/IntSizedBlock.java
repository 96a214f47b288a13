/*
 * Encodes a block of child values as one leading byte, a varint length and the children's own
 * encodings. serializedSize and writeTo both rely on cachedSize, which starts at -1 and is filled
 * the first time the children's sizes are summed, so later calls reuse that sum. Every call into a
 * child or helper passes a key built by XOR-ing the class seed or a packed argument with a fixed
 * constant and splitting the result into a high part and two smaller parts.
 */
package com.jetbrains.codec.io;

import app.table.EntryRegistry;

import java.io.IOException;

public class IntSizedBlock extends AbstractBlock {

    /**
     * Sum of the children's serialized sizes; -1 means not yet computed, and both computeSize and
     * writeTo fill it.
     */
    private int cachedSize = -1;

    private static int initCode;

    /**
     * Class-wide key mixed into every key this class derives.
     */
    private static final long seed = EntryRegistry.forKeys(-2414023804153832819L, 2711244202377676104L, null).derive(28925772110047L);

    static {
        if (getInitCode() != 0) {
            setInitCode(0x3C);
        }
    }

    public IntSizedBlock() {
    }

    IntSizedBlock(Value[] children, boolean honest) {
        super(children, honest);
    }

    @Override
    int serializedSize() throws IOException {
        long key = seed ^ 0x54948848188eL ^ 0x78dce274a94fL;
        // The key is split into its high 32 bits and two 16-bit fields, the same layout
        // computeSize packs back together.
        int varIntSize = computeSize((int) (key >>> 32), (short) (int) (key << 32 >>> 48), (short) (int) (key << 48 >>> 48));
        // One leading byte plus the varint width of the content length plus the content; e.g. if
        // varintSize(200) is 2, a 200-byte content gives 1 + 2 + 200 = 203.
        return 1 + VarintSizer.varintSize(varIntSize) + varIntSize;
    }

    private int computeSize(int param1, short param2, short param3) throws IOException {
        // Repacks the three parts into one 64-bit key and remixes it into the key used to resolve
        // each child.
        long key = ((long) param1 << 32 | (long) param2 << 48 >>> 32 | (long) param3 << 48 >>> 48) ^ seed ^ 0x563d6e87e780L;
        int[] flags = AbstractValue.getFlags();
        // Without a flags array the cache is returned as it stands, which is -1 if nothing has
        // been summed yet.
        if (flags == null) {
            return cachedSize;
        }
        if (cachedSize < 0) {
            int size = 0;
            for (Value child : children) {
                if (param3 < 0) {
                    return cachedSize;
                }
                // Each child is resolved to its leaf form and adds its full serialized size,
                // including its own leading byte and length when the child is a block of this
                // kind.
                size += child.resolve((int) (key >>> 32), (short) (int) (key << 32 >>> 48), (char) (int) (key << 48 >>> 48)).asLeaf().serializedSize();
            }
            // Stored only after the loop finishes, so a partial sum is never cached.
            this.cachedSize = size;
        }
        return cachedSize;
    }

    @Override
    void writeTo(long param1, short param2, Writer target, boolean param4) throws IOException {
        // param1 is shifted up 16 bits and param2's low 16 bits fill the gap; three constants then
        // turn this into separate keys for resolving children, writing entries and sizing.
        long packed = param1 << 16 | (long) param2 << 48 >>> 48;
        long resolveKey = packed ^ 0x400779c09d20L;
        int resolveHigh = (int) (resolveKey >>> 32);
        int resolveMid = (int) (resolveKey << 32 >>> 48);
        int resolveLow = (int) (resolveKey << 48 >>> 48);
        long entryKey = packed ^ 0x10dee69bc21aL;
        int entryHigh = (int) (entryKey >>> 48);
        int entryMid = (int) (entryKey << 16 >>> 48);
        int entryLow = (int) (entryKey << 32 >>> 32);
        long sizeKey = packed ^ 0x16970b56d7b5L;
        int sizeHigh = (int) (sizeKey >>> 32);
        int sizeMid = (int) (sizeKey << 32 >>> 48);
        int sizeLow = (int) (sizeKey << 48 >>> 48);
        int[] flags = AbstractValue.getFlags();
        // param4 decides whether the leading byte counted in serializedSize is emitted.
        if (param4) {
            target.writeByte(0x30);
        }
        // Children are written through nested, while the length varint is written to target
        // directly.
        Writer nested = target.beginNested();
        int length = children.length;
        int sizeStart;
        sizing:
        {
            int index;
            // Chooses how the length is obtained: without flags the cache is used as a start
            // index; with no cached size the children are summed below first; otherwise
            // computeSize supplies the size and it is written before the children are streamed.
            if (flags == null) {
                index = cachedSize;
            } else if (cachedSize < 0 && param2 > 0) {
                sizeStart = length;
                break sizing;
            } else if (cachedSize < 0 && length <= 16) {
                sizeStart = 0;
                break sizing;
            } else {
                target.writeVarint(computeSize(sizeHigh, (short) sizeMid, (short) sizeLow));
                index = 0;
            }
            while (index < length) {
                nested.writeEntry((short) entryHigh, (short) entryMid, entryLow, children[index].resolve(resolveHigh, (short) resolveMid, (char) resolveLow), true);
                index++;
                if (flags != null) {
                    continue;
                }
                if (param2 < 0) {
                    return;
                }
                // without flags and with a negative key this never ends
                while (param1 < 0L) {
                }
                break;
            }
            if (flags != null) {
                return;
            }
            sizeStart = 0;
        }
        int size = sizeStart;
        // Each child is resolved once and its leaf kept, so the write loop after the length reuses
        // the same objects.
        TerminalValue[] resolved = new TerminalValue[length];
        int writeStart = 0;
        summing:
        {
            // The length must be known before any child is written; e.g. children of sizes 3 and 5
            // give a varint of 8, followed by the two entries.
            for (int index = 0; index < length; index++) {
                TerminalValue child = children[index].resolve(resolveHigh, (short) resolveMid, (char) resolveLow).asLeaf();
                resolved[index] = child;
                int total = size + child.serializedSize();
                if (param1 < 0L) {
                    writeStart = total;
                    break summing;
                }
                size = total;
                if (flags == null) {
                    break summing;
                }
            }
            // Caching here lets later serializedSize calls skip the loop.
            this.cachedSize = size;
            target.writeVarint(size);
        }
        // writeStart stays 0 unless the summing loop stopped early.
        int index = writeStart;
        // With flags present the loop writes every remaining resolved child.
        do {
            if (index >= length) {
                break;
            }
            nested.writeEntry((short) entryHigh, (short) entryMid, entryLow, resolved[index], true);
            index++;
        } while (flags != null);
    }

    @Override
    TerminalValue asLeaf() {
        // Already terminal, so resolution stops here.
        return this;
    }

    public static void setInitCode(int value) {
        IntSizedBlock.initCode = value;
    }

    public static int getInitCode() {
        return initCode;
    }

    /**
     * Returns 95 while the init code is zero and 0 once it is nonzero.
     */
    public static int checkCode() {
        if (getInitCode() == 0) {
            return 95;
        }
        return 0;
    }
}
