/*
 * Splits a string on '.' (char code 46) and returns the tokens one at a time, with position -1
 * marking that all tokens are used. For example, "a..b" gives "a", "", "b", and a string with no
 * dot gives itself as one token.
 */
package com.jetbrains.codec.io;

public class DotTokenizer {
    private String source;
    private int position;
    private static int[] flags;

    public DotTokenizer(final String source) {
        this.source = source;
        this.position = 0;
    }

    /**
     * While flags is non-null, the answer is true as long as position is not -1.
     */
    public boolean hasMore() {
        final int[] flags = AbstractValue.getFlags();
        int state = this.position;
        if (flags != null) {
            state = state != -1 ? 1 : 0;
        }
        return (state & 1) != 0;
    }

    public String nextToken() {
        final int[] flags = AbstractValue.getFlags();
        int limit = this.position;
        if (flags != null) {
            if (limit == -1) {
                return null;
            }
            // Searches from position, so the previous dot is skipped because position is left at
            // limit + 1.
            limit = this.source.indexOf(46, this.position);
        }
        if (limit == -1) {
            final String token = this.source.substring(this.position);
            this.position = -1;
            return token;
        }
        final String token = this.source.substring(this.position, limit);
        this.position = limit + 1;
        return token;
    }

    static {
        if (getFlags() != null) {
            setFlags(new int[3]);
        }
    }

    public static void setFlags(final int[] flags) {
        DotTokenizer.flags = flags;
    }

    public static int[] getFlags() {
        return DotTokenizer.flags;
    }
}
