package app.table;

import java.beans.PropertyChangeSupport;

/**
 * Routes edges with the strategies of its current route. Listeners hear when it is refreshed
 * ("route", with the route's name).
 */
public class Router {
	private RouteSettings route;
	final PropertyChangeSupport changes = new PropertyChangeSupport(this);

	static RouteSettings routeOf(Router router) {
		return router.route;
	}

	static void setRoute(Router router, RouteSettings route) {
		router.route = route;
	}

	void refresh() {
		changes.firePropertyChange("route", null, route.name);
	}
}
