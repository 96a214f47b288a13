/*
 * Marker interface that joins Context and Marker and adds no members.
 */
package com.jetbrains.codec.io;

public interface Codec extends Context, Marker {
}
