package app.layout.force;

import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import app.base.Node;
import app.base.NodeCursor;
import app.base.NodeList;
import app.layout.LayoutGraph;
import app.util.GraphHider;

/**
 *  A layout step that ensures nodes remain within a rectangular bounds.
 */
public class BoundsConstraint implements LayoutStep {
	/**
	 * The rectangle is stored as given, not copied, so later changes to it affect every following
	 * apply.
	 */
	private Rectangle2D.Double bounds;

	public BoundsConstraint(Rectangle2D.Double bounds) {
		this.bounds = bounds;
	}

	/**
	 * Nodes with inertia exactly 1.0 are hidden during centerAndScale, so they are neither scaled
	 * nor moved and do not count toward the graph bounds.
	 */
	public void apply(LayoutContext context, LayoutState state) {
		boolean b = LayoutFlags.flag;
		LayoutGraph g = state.getGraph();
		// hide fully fixed nodes while the others are adjusted
		GraphHider fd = new GraphHider(g);
		NodeList rigid = new NodeList();
		for (NodeCursor nodes = g.nodes(); nodes.isValid(); nodes.next())  {
			Node n = nodes.node();
			if (b) return;
			if (state.getNodeState(n)
				.getInertia() == 1.0)
				rigid.add(n);
		}
		fd.hide(rigid);
		centerAndScale(context, state);
		// restore the hidden nodes
		fd.unhideAll();
	}
	/**
	 * centerAndScale will scale and translate all of the node positions,
	 * as necessary to fit within the bounding rectangle of the layout.
	 */
	void centerAndScale(LayoutContext context, LayoutState state) {
		boolean b = LayoutFlags.flag;
		LayoutGraph g = state.getGraph();
		if (g.nodeCount() == 0)
			return;
		// a node larger than the bounds cannot be fitted, leave the layout as it is
		for (NodeCursor nodes = g.nodes(); nodes.isValid();) {
			NodeState spring = state.getNodeState(nodes.node());
			// One node wider or taller than the bounds stops the whole step. A node exactly as
			// large still passes, because the test is strict.
			if (spring.getWidth() > bounds.getWidth() || spring.getHeight() > bounds.getHeight())
				return;
			nodes.next();
			if (b)
				break;
		}
		// The graph bounds are built from node centers only; node sizes are handled by sx and sy
		// below.
		Rectangle2D graphBounds = computeBounds(context, state);
		double bw = bounds.getWidth() / 2.0;
		double bh = bounds.getHeight() / 2.0;
		// Factors start at 1.0, so the graph is only ever shrunk. Example: bounds 200 wide gives
		// bw 100; a node 40 wide at 160 from the center gives 80 / 160 = 0.5.
		double dx = 1.0;
		double dy = 1.0;
		for (NodeCursor nodes = g.nodes(); nodes.isValid(); nodes.next()) {
			NodeState spring = state.getNodeState(nodes.node());
			double x = spring.getX();
			double y = spring.getY();
			double ox = Math.abs(graphBounds.getCenterX() - x);
			double oy = Math.abs(graphBounds.getCenterY() - y);
			double sx = bw - (spring.getWidth() / 2.0);
			double sy = bh - (spring.getHeight() / 2.0);
			dx = Math.min(dx, sx / ox);
			dy = Math.min(dy, sy / oy);
			if (b)
				break;
		}
		if (b || dx < 1.0 || dy < 1.0)
			scaleAbout(context, state, graphBounds.getCenterX(), graphBounds.getCenterY(), dx, dy);
		// next, translate the graph as necessary
		graphBounds = computeBounds(context, state);
		double tx = bounds.getCenterX() - graphBounds.getCenterX();
		double ty = bounds.getCenterY() - graphBounds.getCenterY();
		// Translation recenters the graph only when its center extent leaves the bounds. It moves
		// every visible node by the same offset.
		if (graphBounds.getMinX() < bounds.getMinX() || graphBounds.getMinY() < bounds.getMinY()
				|| graphBounds.getMaxX() > bounds.getMaxX() || graphBounds.getMaxY() > bounds.getMaxY()) {
			for (NodeCursor nodes = g.nodes(); nodes.isValid(); nodes.next()) {
				NodeState nodeState = state.getNodeState(nodes.node());
				nodeState.setX(nodeState.getX() + tx);
				nodeState.setY(nodeState.getY() + ty);
				if (b)
					break;
			}
		}
	}
	Rectangle2D computeBounds(LayoutContext context, LayoutState state) {
		boolean b = LayoutFlags.flag;
		// Start values are overwritten by the first node. Callers return early on an empty graph,
		// so the inverted start box is never returned.
		double minX = Double.MAX_VALUE;
		double minY = Double.MAX_VALUE;
		double maxX = -Double.MAX_VALUE;
		double maxY = -Double.MAX_VALUE;
		for (NodeCursor nodes = state.getGraph()
			.nodes(); nodes.isValid(); nodes.next())  {
			NodeState spring = state.getNodeState(nodes.node());
			minX = Math.min(minX, spring.getX());
			minY = Math.min(minY, spring.getY());
			maxX = Math.max(maxX, spring.getX());
			maxY = Math.max(maxY, spring.getY());
			if (b)
				break;
		}
		return new Rectangle2D.Double(minX, minY, maxX - minX, maxY - minY);
	}
	void scaleAbout(LayoutContext context, LayoutState state, double x, double y, double sx, double sy) {
		boolean b = LayoutFlags.flag;
		LayoutGraph g = state.getGraph();
		AffineTransform tx = new AffineTransform();
		Point2D pp = new Point2D.Double();
		// must scale locations while maintaining the center point as a singular,
		// invariant position. That is: translate(P), scale(F), translate(-1*P)
		tx.translate(x, y);
		tx.scale(sx, sy);
		tx.translate(-x, -y);
		// The transform keeps (x, y) fixed. Example: center (10, 10) with factor 0.5 maps (30, 10)
		// to (20, 10).
		for (NodeCursor nodes = g.nodes(); nodes.isValid(); nodes.next()) {
			NodeState spring = state.getNodeState(nodes.node());
			pp.setLocation(spring.getX(), spring.getY());
			tx.transform(pp, pp);
			spring.setX(pp.getX());
			spring.setY(pp.getY());
			if (b)
				break;
		}
	}
}
