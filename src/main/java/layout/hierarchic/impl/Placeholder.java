/*
 * Declares an empty package-private class without fields or methods.
 */
package layout.hierarchic.impl;

class Placeholder {
}
