/*
 * Keeps a graph for routing: node and edge membership in insertion-ordered sets, node centres, one
 * EdgePath per edge, and data providers by key. Edge ports are stored relative to the centres of
 * their end nodes, while bends are absolute. getPoints and setPoints convert between that form and
 * a flat list of absolute points. Removing an edge unlinks it from its nodes but keeps its layout,
 * so reInsertEdge restores it unchanged.
 */
package app.hinting;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import app.base.Cell;
import app.base.CellList;
import app.base.DataSource;
import app.base.Edge;
import app.base.EdgeIterator;
import app.base.Node2;
import app.geom.Point;

/** A graph whose nodes have centres and whose edges have layouts. Removed edges keep their layout. */
public class RoutingGraph {
	private final Set<Node2> nodes = new LinkedHashSet<>();
	/**
	 * Insertion order is the order edges() yields; an edge that is removed and reinserted moves to
	 * the end.
	 */
	private final Set<Edge> edges = new LinkedHashSet<>();
	private final Map<Node2, Point> centers = new HashMap<>();
	private final Map<Edge, EdgePath> layouts = new HashMap<>();
	private final Map<Object, DataSource> providers = new HashMap<>();

	public Node2 createNode() {
		Node2 v = new Node2();
		nodes.add(v);
		return v;
	}

	public Edge createEdge(Node2 source, Node2 target) {
		Edge e = new Edge(source, target);
		// The layout is created before linking and no method removes it, so it survives
		// removeEdge.
		layouts.put(e, new EdgePath());
		reInsertEdge(e);
		return e;
	}

	public void setCenter(Node2 v, double x, double y) {
		centers.put(v, new Point(x, y));
	}

	public Point getCenter(Node2 v) {
		// A node without a stored centre counts as at the origin, and the default is not stored.
		return centers.getOrDefault(v, new Point(0, 0));
	}

	public void addDataProvider(Object key, DataSource provider) {
		providers.put(key, provider);
	}

	public DataSource getDataProvider(Object key) {
		return providers.get(key);
	}

	public boolean contains(Edge e) {
		return edges.contains(e);
	}

	public boolean contains(Node2 v) {
		return nodes.contains(v);
	}

	public void removeEdge(Edge e) {
		edges.remove(e);
		e.unlink();
	}

	/** Links a removed edge again. */
	public void reInsertEdge(Edge e) {
		edges.add(e);
		e.link();
	}

	/** Removes the node and its edges. */
	public void removeNode(Node2 v) {
		// Each removal unlinks the head edge, so firstOutEdge() and firstInEdge() advance until
		// both chains are empty.
		while (v.firstOutEdge() != null)
			removeEdge(v.firstOutEdge());
		while (v.firstInEdge() != null)
			removeEdge(v.firstInEdge());
		nodes.remove(v);
	}

	/** Iterates over a copy, so edges may be changed meanwhile. */
	public EdgeIterator edges() {
		Edge[] a = edges.toArray(new Edge[0]);
		return new EdgeIterator() {
			private int i;

			public boolean ok() {
				return i < a.length;
			}

			public void next() {
				i++;
			}

			public Edge edge() {
				return a[i];
			}
		};
	}

	public EdgePath getEdgeLayout(Edge e) {
		return layouts.get(e);
	}

	public Point getSourcePointAbs(Edge e) {
		return add(getCenter(e.source()), layouts.get(e).getSourcePoint());
	}

	public Point getTargetPointAbs(Edge e) {
		// Worked example: a target centred at (80, 100) with port (0, 0) gives (80, 100).
		return add(getCenter(e.target()), layouts.get(e).getTargetPoint());
	}

	/** The absolute source port, the bends and the absolute target port. */
	public CellList getPoints(Edge e) {
		EdgePath path = layouts.get(e);
		CellList list = new CellList();
		list.add(getSourcePointAbs(e));
		for (int i = 0; i < path.pointCount(); i++)
			list.add(path.getPoint(i));
		list.add(getTargetPointAbs(e));
		return list;
	}

	/** The inverse of {@link #getPoints}: the first and last points become the ports. */
	public void setPoints(Edge e, CellList points) {
		EdgePath path = layouts.get(e);
		Point s = getCenter(e.source()), t = getCenter(e.target());
		// The list needs at least one point; with a single point, that point serves as both ports.
		Point first = (Point) points.firstCell().getInfo(), last = (Point) points.last();
		path.setSourcePoint(new Point(first.x - s.x, first.y - s.y));
		path.setTargetPoint(new Point(last.x - t.x, last.y - t.y));
		path.clearPoints();
		// Starts after the first cell and stops before the last, so only inner points become
		// bends: [(0,0), (0,50), (80,50), (80,100)] yields bends (0,50) and (80,50).
		for (Cell c = points.firstCell().succ(); c != null && c.succ() != null; c = c.succ())
			path.addPoint(((Point) c.getInfo()).x, ((Point) c.getInfo()).y);
	}

	private static Point add(Point a, Point b) {
		return new Point(a.x + b.x, a.y + b.y);
	}
}
