package app.layout.force;

import app.base.Node;
import app.base.NodeCursor;
import app.base.NodeList;
import app.layout.LayoutGraph;
import app.util.GraphHider;

/**
 * An elliptical boundary constraint on the layout
 *
 */
public class CircleRepulsion implements LayoutStep {
	private double centerX;
	private double centerY;
	private double radius;
	/**
	 * Used as the vertical radius of the ellipse; radius is the horizontal one.
	 */
	private double strength;

	/**
	 * Construct a new CircleRepulsion whose geometry is as specified.
	 *
	 * @param cenx The x coordinate of the center of the ellipse
	 * @param ceny The y coordinate of the center of the ellipse
	 * @param radius The horizontal radius of the ellipse
	 * @param strength The vertical radius of the ellipse
	 */
	public CircleRepulsion(double cenx, double ceny, double radius, double strength) {
		centerX = cenx;
		centerY = ceny;
		this.radius = radius;
		this.strength = strength;
	}

	/**
	 * Same hiding of nodes with inertia 1.0 as in BoundsConstraint, so pinned nodes are not pulled
	 * in.
	 */
	public void apply(LayoutContext context, LayoutState state) {
		boolean b = LayoutFlags.flag;
		LayoutGraph g = state.getGraph();
		// hide fully fixed nodes while the others are adjusted
		GraphHider fd = new GraphHider(g);
		NodeList decorations = new NodeList();
		for (NodeCursor nodes = g.nodes(); nodes.isValid(); nodes.next()) {
			Node n = nodes.node();
			if (b)
				return;
			if (state.getNodeState(n)
				.getInertia() == 1.0)
				decorations.add(n);
		}
		fd.hide(decorations);
		pushOut(context, state);
		// restore the hidden nodes
		fd.unhideAll();
	}
	/**
	 * Scales all node positions toward the center so that the node corners
	 * lie inside the ellipse.
	 */
	private void pushOut(LayoutContext context, LayoutState state) {
		boolean b = LayoutFlags.flag;
		LayoutGraph g = state.getGraph();
		double minFactor = 1.0;
		for (NodeCursor nodes = g.nodes(); nodes.isValid(); nodes.next()) {
			Particle nstate = state.getParticle(nodes.node());
			double w2 = 0.5 * nstate.getWidth();
			double x = nstate.getX();
			double h2 = 0.5 * nstate.getHeight();
			double y = nstate.getY();
			// All four corners are tested, and the smallest factor over all nodes wins.
			minFactor = Math.min(minFactor, overlapFactor(centerX, centerY, radius, strength, x, y, w2, h2));
			minFactor = Math.min(minFactor, overlapFactor(centerX, centerY, radius, strength, x, y,-w2, h2));
			minFactor = Math.min(minFactor, overlapFactor(centerX, centerY, radius, strength, x, y, w2,-h2));
			minFactor = Math.min(minFactor, overlapFactor(centerX, centerY, radius, strength, x, y,-w2,-h2));
			// overlapFactor never returns below 0, so nothing can lower a factor of 0 and the
			// search stops.
			if (minFactor <= 0.0 || b)
				break;
		}
		// One common factor keeps the relative arrangement. Example: 0.8 moves a node at center +
		// (100, 50) to center + (80, 40). A factor of 0 puts every node on the center.
		if (minFactor < 1.0) {
			for (NodeCursor nodes = g.nodes(); nodes.isValid(); nodes.next()) {
				NodeState spring = state.getNodeState(nodes.node());
				double x = spring.getX();
				double y = spring.getY();
				double dx = x - centerX;
				double dy = y - centerY;
				dx = centerX + (minFactor * dx);
				dy = centerY + (minFactor * dy);
				spring.setX(dx);
				spring.setY(dy);
				if (b)
					break;
			}
		}
	}
	/**
	 * Compute the factor by which a node has to be moved toward the center
	 * so that the given corner lies inside the ellipse; 1 if it already does.
	 */
	static double overlapFactor(double cX, double cY, double xrad, double yrad, double rpX, double rpY, double nodeX, double nodeY) {
		// Dividing by the radii turns the ellipse into the unit circle, so the tests below use
		// radius 1.
		double inX = rpX + nodeX;
		double inY = rpY + nodeY;
		// normalize the corner by the radii
		final double ex = (inX - cX) / xrad;
		final double ey = (inY - cY) / yrad;
		if (ex * ex + ey * ey <= 1.0)
			return 1.0;
		else {
			// normalized node center and its distance from the center
			final double exc = (rpX - cX) / xrad;
			final double eyc = (rpY - cY) / yrad;
			// q is the normalized distance of the node center from the ellipse center.
			final double q = Math.sqrt(exc * exc + eyc * eyc);
			final double fdx = ex - exc;
			final double fdy = ey - eyc;

			// o equals the normalized node center and p the corner.
			final double ox = ex - fdx;
			final double oy = ey - fdy;
			final double px = fdx + ox;
			final double py = fdy + oy;

			final double r = 1.0;
			final double lenSq = ox * ox + oy * oy;
			final double cross = fdx * py - px * fdy;
			// Finds where the line through the corner, parallel to the center direction, meets the
			// circle. With no meeting point the node is collapsed onto the center.
			double dfactor = r * r * lenSq - cross * cross;
			if (dfactor >= 0) {
				dfactor = Math.sqrt(dfactor);
				final double rx = (cross * oy + ox * dfactor) / lenSq;
				final double ry = (-cross * ox + oy * dfactor) / lenSq;
				final double scallX = rx - ex;
				final double scall = -1.0 + r + ry - ey;
				final double d = Math.sqrt(scallX * scallX + scall * scall);
				// Scaling keeps node sizes, so the center must move by d; that leaves q - d of q.
				// Example: radii 100, center at (150, 0), half width 10: q 1.5, d 0.6, factor 0.6.
				if (d < q)
					return (q - d) / q;
				else
					return 0.0;
			} else
				return 0.0;
		}
	}
}
