package app.table;

/**
 * Routing strategy that hooks into a router when its route is applied.
 */
interface RouteSnapper {
	void attach(Router router);
}
