/*
 * Moves nodes by adding the offset to the x and y of the bounds their label layout gives; the
 * cursor form walks from its current place to its end.
 */
package b.util;

import java.awt.geom.Rectangle2D;

import app.table.LayerList;
import b.graph.Node2;
import b.graph.NodeCursor;

/**
 * Moves nodes of a view graph by shifting their layouts.
 */
public final class MoveUtil {
	private MoveUtil() {
	}

	public static void move(LayerList graph, NodeCursor nodes, double dx, double dy) {
		for (; nodes.ok(); nodes.next())
			move(graph, nodes.node(), dx, dy);
	}

	public static void move(LayerList graph, Node2 node, double dx, double dy) {
		Rectangle2D.Double bounds = graph.getLabelLayout(node).getBounds();
		bounds.x += dx;
		bounds.y += dy;
	}
}
