package app.table;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Configuration store for routing operations managed by a {@link Router}.
 * <p/>
 * Manages named routing configurations, allowing them to be added, removed,
 * and switched between at runtime.
 */
public final class RouteRegistry {
    private final RouteSettings defaultRoute;

    /**
     * Named routing configurations.
     */
    Map routes;
    /**
     * Unmodifiable set view of {@link #routes} keys.
     */
    Set routeNames;
    private static final RouteRegistry instance = new RouteRegistry();

    /**
     * The default route sets only the two strategies that addRoute requires, a BendHandler and a
     * PathCalculator.
     */
    private RouteRegistry() {
        // Default routing configuration
        this.defaultRoute = new RouteSettings("DEFAULT");
        this.defaultRoute.handler = new SimpleBendHandler();
        this.defaultRoute.pathCalculator = new SimplePathCalculator();

        // Route names
        this.routes = new HashMap();
        // This is a live view of the map's keys, so added and removed routes show up here at once,
        // but callers cannot change the map through it.
        this.routeNames = Collections.unmodifiableSet(routes.keySet());
    }

    /**
     * Returns the one shared registry.
     */
    public static RouteRegistry getInstance() {
        return instance;
    }

    /**
     * Creates the default strategy map for a route.
     * <p/>
     * The map holds a {@link BendHandler} and a {@link PathCalculator} and can be
     * extended by {@code put} calls before it is passed to {@link #addRoute}.
     *
     * @return default strategies for a new route
     */
    public Map defaultHandlers() {
        // Each call returns a new map with new instances, so a caller's put calls do not affect
        // other routes.
        Map strategies = new HashMap();
        strategies.put(BendHandler.class, new SimpleBendHandler());
        strategies.put(PathCalculator.class, new SimplePathCalculator());
        return strategies;
    }

    /**
     * Adds a new named route with the given strategies.
     * <p/>
     * The map should contain an entry for each strategy class
     * (use {@link #defaultHandlers()} as a starting point).
     *
     * @param routeName  name for the new route
     * @param strategies map from strategy class to instance
     * @throws IllegalArgumentException if no PathCalculator or BendHandler is given
     */
    public void addRoute(String routeName, Map strategies) {
        // Strategy classes missing from the map leave their fields null, and keys not listed here
        // are ignored. A value whose type does not match its key throws ClassCastException.
        RouteSettings route = new RouteSettings(routeName);
        route.routeOptions = (RouteOptions) strategies.get(RouteOptions.class);
        route.costModel = (CostModel) strategies.get(CostModel.class);
        route.routeFilter = (RouteFilter) strategies.get(RouteFilter.class);
        route.routeLimits = (RouteLimits) strategies.get(RouteLimits.class);
        route.routeScorer = (RouteScorer) strategies.get(RouteScorer.class);
        route.pathCalculator = (PathCalculator) strategies.get(PathCalculator.class);
        route.pathSmoother = (PathSmoother) strategies.get(PathSmoother.class);
        route.routeLayout = (RouteLayout) strategies.get(RouteLayout.class);
        route.routeIndex = (RouteIndex) strategies.get(RouteIndex.class);
        route.routeStyle = (RouteStyle) strategies.get(RouteStyle.class);
        route.handler = (BendHandler) strategies.get(BendHandler.class);
        route.routeGeometry = (RouteGeometry) strategies.get(RouteGeometry.class);
        route.routeBounds = (RouteBounds) strategies.get(RouteBounds.class);
        route.routeSnapper = (RouteSnapper) strategies.get(RouteSnapper.class);
        route.routeListener = (RouteListener) strategies.get(RouteListener.class);
        route.routeValidator = (RouteValidator) strategies.get(RouteValidator.class);

        // These checks run after all fields are read. If either fails, nothing is stored.
        if (route.pathCalculator == null) {
            throw new IllegalArgumentException("Need PathCalculator instance!");
        }
        if (route.handler == null) {
            throw new IllegalArgumentException("Need BendHandler instance!");
        }
        // An existing route with the same name is replaced by this new settings object.
        routes.put(routeName, route);
    }

    /**
     * Returns null for an unknown route, an unset strategy, or a class not listed below. The match
     * is by exact class, so a subclass key finds nothing.
     */
    public Object getOption(String routeName, Class strategyClass) {
        RouteSettings route = (RouteSettings) routes.get(routeName);
        if (route == null) {
            return null;
        }
        if (strategyClass == RouteOptions.class) {
            return route.routeOptions;
        } else if (strategyClass == CostModel.class) {
            return route.costModel;
        } else if (strategyClass == RouteFilter.class) {
            return route.routeFilter;
        } else if (strategyClass == RouteLimits.class) {
            return route.routeLimits;
        } else if (strategyClass == RouteScorer.class) {
            return route.routeScorer;
        } else if (strategyClass == PathCalculator.class) {
            return route.pathCalculator;
        } else if (strategyClass == PathSmoother.class) {
            return route.pathSmoother;
        } else if (strategyClass == RouteLayout.class) {
            return route.routeLayout;
        } else if (strategyClass == RouteIndex.class) {
            return route.routeIndex;
        } else if (strategyClass == RouteStyle.class) {
            return route.routeStyle;
        } else if (strategyClass == BendHandler.class) {
            return route.handler;
        } else if (strategyClass == RouteGeometry.class) {
            return route.routeGeometry;
        } else if (strategyClass == RouteBounds.class) {
            return route.routeBounds;
        } else if (strategyClass == RouteSnapper.class) {
            return route.routeSnapper;
        } else if (strategyClass == RouteListener.class) {
            return route.routeListener;
        } else if (strategyClass == RouteValidator.class) {
            return route.routeValidator;
        }
        return null;
    }

    RouteSettings getDefaultRoute() {
        return this.defaultRoute;
    }

    /**
     * Switches the given router to the named route.
     *
     * @throws IllegalArgumentException if no route with that name exists
     */
    public void applyRoute(Router router, String routeName) {
        RouteSettings route = (RouteSettings) routes.get(routeName);
        if (route == null) {
            throw new IllegalArgumentException();
        }
        // Reapplying the current route returns early, so the snapper is not attached again and the
        // router is not refreshed.
        if (Router.routeOf(router) == route) {
            return;
        }
        Router.setRoute(router, route);
        // The snapper is attached only after the switch, and the refresh comes last so it sees the
        // new route.
        if (Router.routeOf(router).routeSnapper != null) {
            Router.routeOf(router).routeSnapper.attach(router);
        }
        router.refresh();
    }

    public Set getRouteNames() {
        return routeNames;
    }

    public void removeRoute(String routeName) {
        routes.remove(routeName);
    }
}
