package app.table;

/**
 * The path calculator of the default route.
 */
class SimplePathCalculator implements PathCalculator {
}
