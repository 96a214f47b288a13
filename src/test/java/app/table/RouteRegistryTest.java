/*
 * Tests RouteRegistry: adding named maps of strategies, reading single strategies back, applying a
 * route to a Router, and refusing incomplete maps or unknown names.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

class RouteRegistryTest {
	@Test
	void addedRouteIsFoundAndApplied() {
		RouteRegistry registry = RouteRegistry.getInstance();
		List<String> events = new ArrayList<>();
		Map strategies = registry.defaultHandlers();
		strategies.put(RouteSnapper.class, (RouteSnapper) r -> events.add("attach"));
		registry.addRoute("fast", strategies);
		// getOption returns the very object stored in the map.
		assertSame(strategies.get(PathCalculator.class), registry.getOption("fast", PathCalculator.class));
		assertNull(registry.getOption("fast", RouteStyle.class));
		assertEquals(Set.of("fast"), registry.getRouteNames());

		Router router = new Router();
		router.changes.addPropertyChangeListener(e -> events.add(e.getPropertyName() + ":" + e.getNewValue()));
		registry.applyRoute(router, "fast");
		registry.applyRoute(router, "fast");
		// The second apply with the same name adds nothing, so the custom snapper runs once and
		// the route property changes once.
		assertEquals(List.of("attach", "route:fast"), events);
	}

	@Test
	void missingStrategiesAndUnknownNames() {
		RouteRegistry registry = RouteRegistry.getInstance();
		Map strategies = registry.defaultHandlers();
		strategies.remove(BendHandler.class);
		// A map without a BendHandler is refused and is not registered.
		assertThrows(IllegalArgumentException.class, () -> registry.addRoute("bad", strategies));
		assertFalse(registry.getRouteNames().contains("bad"));
		registry.addRoute("gone", registry.defaultHandlers());
		registry.removeRoute("gone");
		assertNull(registry.getOption("gone", BendHandler.class));
		Router router = new Router();
		assertThrows(IllegalArgumentException.class, () -> registry.applyRoute(router, "gone"));
		// After a failed apply the router has no route.
		assertNull(Router.routeOf(router));
	}
}
