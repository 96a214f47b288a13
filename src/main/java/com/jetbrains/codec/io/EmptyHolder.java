/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.jetbrains.codec.io;

class EmptyHolder {
}
