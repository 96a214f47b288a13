/*
 * Holds one bend point of an edge; the edge is fixed, while package code may change the
 * coordinates.
 */
package app.table;

/**
 * A bend point of an edge.
 */
public class Bend {
	private final app.graph.Edge edge;
	double x;
	double y;

	Bend(app.graph.Edge edge, double x, double y) {
		this.edge = edge;
		this.x = x;
		this.y = y;
	}

	public app.graph.Edge getEdge() {
		return edge;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}
}
