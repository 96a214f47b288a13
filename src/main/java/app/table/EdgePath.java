/*
 * Keeps the bends of one edge in the order they were added, each bend tied to that edge.
 */
package app.table;

import java.util.ArrayList;
import java.util.List;

/**
 * The bends of an edge, from source to target.
 */
public class EdgePath {
	private final app.graph.Edge edge;
	private final List bends = new ArrayList();

	EdgePath(app.graph.Edge edge) {
		this.edge = edge;
	}

	/**
	 * Appends at the end, so a second bend at the same coordinates becomes a separate bend.
	 */
	public Bend addBend(double x, double y) {
		Bend bend = new Bend(edge, x, y);
		bends.add(bend);
		return bend;
	}

	public Bend getBend(int index) {
		return (Bend) bends.get(index);
	}

	public int bendCount() {
		return bends.size();
	}
}
