/*
 * Adds per-edge bend paths to the layer graph, created on first request and kept in insertion
 * order.
 */
package app.table;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import app.base.CellList;

/**
 * The graph of a view together with the bends of its edges.
 */
public class GraphContext extends LayerList {
	private final Map paths = new LinkedHashMap();

	/**
	 * The first call for an edge stores an empty path; later calls return that same path.
	 */
	public EdgePath getEdgePath(app.graph.Edge edge) {
		EdgePath path = (EdgePath) paths.get(edge);
		if (path == null)
			paths.put(edge, path = new EdgePath(edge));
		return path;
	}

	/**
	 * Snapshots the selected bends path by path; later selection changes don't reach the returned
	 * cursor.
	 */
	public EdgeCursor selectedBends() {
		CellList bends = new CellList();
		for (Iterator it = paths.values().iterator(); it.hasNext();) {
			EdgePath path = (EdgePath) it.next();
			for (int i = 0; i < path.bendCount(); i++)
				if (isSelected(path.getBend(i)))
					bends.add(path.getBend(i));
		}
		return new EdgeCursor(bends.cursor());
	}

	/**
	 * Gives null for a node without a stored layout.
	 */
	public LabelLayout getNodeLayout(app.base.Node node) {
		return itemFor(node);
	}
}
