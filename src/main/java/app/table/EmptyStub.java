/*
 * Declares a package-private class with no members.
 */
package app.table;

class EmptyStub {
}
