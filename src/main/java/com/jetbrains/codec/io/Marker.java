/*
 * Empty interface with no members; Codec extends it together with Context.
 */
package com.jetbrains.codec.io;

public interface Marker {
}
