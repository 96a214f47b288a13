package app.table;

/**
 * Routing strategy that hooks into a router when its route is applied.
 */
public interface RouteSnapper {
	void attach(Router router);
}
