/*
 * Encodes a block of child values as one leading byte, a varint length and the children, writing
 * each child with writeLeaf into a frame opened on the output. cachedSize starts at -1 and is
 * filled once the children's sizes have been summed, either by toSize or by writeTo, and both size
 * paths then reuse it. Keys passed to children and helpers come from the class seed or the packed
 * writeTo arguments XOR-ed with fixed constants. At the end writeTo passes a new array, sized from
 * H() and param2, to AbstractValue.setFlags, which changes which branches later calls take.
 */
package com.jetbrains.codec.io;

import app.table.EntryRegistry;

import java.io.IOException;

public class VarintSizedBlock extends AbstractBlock {

    /**
     * Sum of the children's serialized sizes; -1 means not yet computed.
     */
    private int cachedSize = -1;

    /**
     * Set to true by the static block when the class is initialized.
     */
    private static boolean initialized;

    private static final long seed = EntryRegistry.forKeys(3995899033984207095L, -4646653983590953643L, null).derive(280494034617516L);

    static {
        if (!isInitialized()) {
            setInitialized(true);
        }
    }

    public VarintSizedBlock() {
    }

    /**
     * The packed key is split into its high 32 bits and two 16-bit fields and handed with the
     * cipher block to the superclass constructor.
     */
    public VarintSizedBlock(CipherBlock cipher, char param1, short param2, int param3) {
        super(cipher, (int) (toCode(param1, param2, param3) >>> 32), (int) (toCode(param1, param2, param3) << 32 >>> 48), (char) (int) (toCode(param1, param2, param3) << 48 >>> 48));
    }

    VarintSizedBlock(Value[] children, boolean rest) {
        super(children, rest);
    }

    // Packs the constructor arguments into one key and mixes it with the class seed.
    private static long toCode(char param1, short param2, int param3) {
        // param1 fills the top 16 bits, param2 the next 16 and param3 the low 32.
        return ((long) param1 << 48 | (long) param2 << 48 >>> 16 | (long) param3 << 32 >>> 32) ^ seed ^ 0x3f7efdfb52d5L;
    }

    @Override
    int serializedSize() throws IOException {
        long key = seed ^ 0x31b0b938b079L ^ 0x495d220c7866L;
        // toSize takes a 16-bit, 16-bit, 32-bit layout, unlike the 32/16/16 split used for
        // resolving children.
        int varIntSize = toSize((char) (int) (key >>> 48), (short) (int) (key << 16 >>> 48), (int) (key << 32 >>> 32));
        // One leading byte, the varint width of the content length, and the content itself.
        return 1 + VarintSizer.varintSize(varIntSize) + varIntSize;
    }

    private int toSize(char param1, short param2, int param3) throws IOException {
        long key = ((long) param1 << 48 | (long) param2 << 48 >>> 16 | (long) param3 << 32 >>> 32) ^ seed ^ 0x2989f8f9e5eL;
        int[] flags = AbstractValue.getFlags();
        // Without a flags array the cache is returned unchanged, possibly -1.
        if (flags == null) {
            return cachedSize;
        }
        if (cachedSize < 0) {
            int size = 0;
            for (Value child : children) {
                if (param1 < 0) {
                    return cachedSize; // unreachable code
                }
                // Each child is resolved, turned into its terminal form and adds its full
                // serialized size.
                size += child.resolve((int) (key >>> 32), (short) (int) (key << 32 >>> 48), (char) (int) (key << 48 >>> 48)).selfAsTerminal().serializedSize();
            }
            // Stored only once the whole loop has run.
            cachedSize = size;
        }
        return cachedSize;
    }

    @Override
    void writeTo(long param1, short param2, Writer out, boolean param4) throws IOException {
        long packed = param1 << 16 | (long) param2 << 48 >>> 48;
        long resolveKey = packed ^ 0x400779c09d20L;
        int resolveHigh = (int) (resolveKey >>> 32);
        int resolveMid = (int) (resolveKey << 32 >>> 48);
        int resolveLow = (int) (resolveKey << 48 >>> 48);
        // Shifting packed back down recovers param1's low 48 bits, and leafLow is param2's low 16
        // bits, so each child's writeLeaf receives this call's own arguments.
        long leafKey = packed >>> 16;
        int leafLow = (int) (packed << 48 >>> 48);
        long sizeKey = packed ^ 0x2716cb2e069cL;
        int sizeHigh = (int) (sizeKey >>> 48);
        int sizeMid = (int) (sizeKey << 16 >>> 48);
        int sizeLow = (int) (sizeKey << 32 >>> 32);
        int[] flags = AbstractValue.getFlags();
        // param4 decides whether the leading byte counted in serializedSize is emitted.
        if (param4) {
            out.writeByte(48);
        }
        // Children are written into frame; the length varint goes to out directly.
        Frame frame = out.beginFrame();
        int length = children.length;
        writeChildren:
        {
            int sizeStart;
            sizing:
            {
                int start;
                // Chooses how the length is obtained: without flags the cache is used as a start
                // index; with no cached size the children are summed below; otherwise toSize
                // supplies the size and it is written first.
                if (flags == null) {
                    start = cachedSize;
                } else if (cachedSize < 0 && param1 < 0L) {
                    sizeStart = length;
                    break sizing;
                } else if (cachedSize < 0 && length <= 16) {
                    sizeStart = 0;
                    break sizing;
                } else {
                    // toSize fills cachedSize on first use, so this length matches the sum the
                    // other path would write.
                    out.writeVarint(toSize((char) sizeHigh, (short) sizeMid, sizeLow));
                    start = 0;
                }
                for (int index = start; index < length; index++) {
                    children[index].resolve(resolveHigh, (short) resolveMid, (char) resolveLow).selfAsTerminal().writeLeaf(leafKey, (short) leafLow, frame, true);
                    if (param2 >= 0 || flags == null) {
                        break writeChildren;
                    }
                }
                if (flags != null) {
                    break writeChildren;
                }
                sizeStart = 0;
            }
            int size = sizeStart;
            // Resolved terminals are kept so each child is resolved once and reused when writing.
            TerminalValue[] resolved = new TerminalValue[length];
            int writeStart = 0;
            summing:
            {
                for (int index = 0; index < length; index++) {
                    TerminalValue child = children[index].resolve(resolveHigh, (short) resolveMid, (char) resolveLow).selfAsTerminal();
                    resolved[index] = child;
                    int total = size + child.serializedSize();
                    if (param2 > 0) {
                        writeStart = total;
                        break summing;
                    }
                    size = total;
                    if (flags == null) {
                        break summing;
                    }
                }
                // Caching here lets later serializedSize calls skip the summing loop.
                cachedSize = size;
                out.writeVarint(size);
            }
            int index = writeStart;
            // With flags present every remaining resolved child is written.
            do {
                if (index >= length) {
                    break;
                }
                resolved[index].writeLeaf(leafKey, (short) leafLow, frame, true);
                index++;
            } while (flags != null);
        }
        // flagCount starts at 1 when H() is true and 0 otherwise.
        int flagCount = com.intellij.ide.a.v.H() ? 1 : 0;
        // Worked cases: param2 >= 0 gives an array of length 1 or 0; param2 < 0 with H() true
        // returns without replacing the flags; param2 < 0 with H() false gives length 2.
        if (param2 < 0) {
            if (flagCount != 0) {
                return;
            }
            flagCount = 2;
        }
        AbstractValue.setFlags(new int[flagCount]);
    }

    public static void setInitialized(boolean value) {
        VarintSizedBlock.initialized = value;
    }

    public static boolean isInitialized() {
        // Reports the value stored by setInitialized.
        return VarintSizedBlock.initialized ? true : false;
    }

    /**
     * True only while the class is not marked initialized.
     */
    public static boolean checkReady() {
        return isInitialized() == false ? true : false;
    }

    @Override
    TerminalValue selfAsTerminal() {
        // A block is its own terminal value, so no further resolution is needed.
        return this;
    }

    @Override
    TerminalValue asLeaf() {
        return this;
    }
}
