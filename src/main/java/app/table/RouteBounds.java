package app.table;

/**
 * A routing strategy of a route.
 */
interface RouteBounds {
}
