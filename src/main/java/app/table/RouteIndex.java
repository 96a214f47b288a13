package app.table;

/**
 * A routing strategy of a route.
 */
public interface RouteIndex {
}
