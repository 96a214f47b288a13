package app.hinting.contour;

import java.util.Set;

import app.base.DataSource;
import app.base.Edge;
import app.hinting.RoutingGraph;

/** Edges left out of grouping; registered on the graph under the key {@code EdgeFilter.class}. */
public class EdgeFilter {
	private final boolean active;
	private final Set<Edge> excluded;

	public EdgeFilter(boolean active, Set<Edge> excluded) {
		this.active = active;
		this.excluded = excluded;
	}

	/** The filter the graph's provider answers for the graph, or null. */
	static EdgeFilter get(RoutingGraph graph) {
		DataSource d = graph.getDataProvider(EdgeFilter.class);
		return d == null ? null : (EdgeFilter) d.get(graph);
	}

	boolean isActive() {
		return active;
	}

	boolean isExcluded(Edge e) {
		return excluded.contains(e);
	}
}
