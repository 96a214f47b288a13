package app.table;

/**
 * A named set of routing strategies; a strategy left out is null.
 */
class RouteSettings {
	final String name;
	RouteOptions routeOptions;
	CostModel costModel;
	RouteFilter routeFilter;
	RouteLimits routeLimits;
	RouteScorer routeScorer;
	PathCalculator pathCalculator;
	PathSmoother pathSmoother;
	RouteLayout routeLayout;
	RouteIndex routeIndex;
	RouteStyle routeStyle;
	BendHandler handler;
	RouteGeometry routeGeometry;
	RouteBounds routeBounds;
	RouteSnapper routeSnapper;
	RouteListener routeListener;
	RouteValidator routeValidator;

	RouteSettings(String name) {
		this.name = name;
	}
}
