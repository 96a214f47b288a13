package com.jetbrains.codec.io;

import java.io.OutputStream;

/**
 * The writer a VarintSizedBlock writes its children to; it writes entries as OutputEncoder does.
 */
class Frame extends OutputEncoder {
    Frame(final OutputStream out) {
        super(out);
    }
}
