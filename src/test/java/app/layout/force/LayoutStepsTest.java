/*
 * Tests the extra steps that can be added to a force layout: BoundsConstraint, CircleRepulsion and
 * the group sizing that runs with a GroupHierarchy. Some tests run a full startLayout. Others call
 * a step's apply once on layout.state and check the node states straight after. Pinned nodes are
 * made with infinite mass, and the tests check that these are left alone.
 */
package app.layout.force;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.geom.Rectangle2D;

import org.junit.jupiter.api.Test;

import app.base.Node2;
import app.layout.LayoutGraph;
import app.layout.grouping.GroupHierarchy;

class LayoutStepsTest {
	@Test
	void boundsConstraintKeepsLaidOutNodesInside() {
		LayoutGraph g = new LayoutGraph();
		Node2[] n = new Node2[4];
		for (int i = 0; i < n.length; i++)
			n[i] = g.createNode(300 * i, 50 * i, 20, 20);
		g.createEdge(n[0], n[1]);
		g.createEdge(n[1], n[2]);
		Rectangle2D.Double bounds = new Rectangle2D.Double(500, 500, 120, 80);
		ForceDirectedLayout layout = new ForceDirectedLayout(g, null);
		layout.addStep(new BoundsConstraint(bounds));
		layout.startLayout(new LayoutContext());
		// centers only: the step recenters the graph only when the centers leave the bounds
		Rectangle2D.Double slack = new Rectangle2D.Double(500 - 1e-9, 500 - 1e-9, 120 + 2e-9, 80 + 2e-9);
		for (Node2 node : n)
			assertTrue(slack.contains(g.getCenterX(node), g.getCenterY(node)));
	}

	@Test
	void boundsConstraintSkipsPinnedNodesAndStopsOnOversizedNode() {
		LayoutGraph g = new LayoutGraph();
		Node2 pinned = g.createNode(1000, 0, 20, 20);
		Node2 free = g.createNode(-400, 0, 20, 20);
		ForceDirectedLayout layout = new ForceDirectedLayout(g, null);
		layout.setNodeMass(pinned, Double.POSITIVE_INFINITY);
		Rectangle2D.Double bounds = new Rectangle2D.Double(0, 0, 100, 100);
		new BoundsConstraint(bounds).apply(new LayoutContext(), layout.state);
		// The pinned node stays at x 1000. The free node moves from -400 to 50, the middle of the
		// 100-wide bounds.
		assertEquals(1000, layout.state.getNodeState(pinned).getX());
		assertEquals(50, layout.state.getNodeState(free).getX());
		assertEquals(2, g.nodeCount());

		layout.setNodeLocation(free, -400, 0);
		// At width 101 the node is wider than the 100-wide bounds, and the step leaves it at -400.
		layout.setNodeWidth(free, 101);
		new BoundsConstraint(bounds).apply(new LayoutContext(), layout.state);
		assertEquals(-400, layout.state.getNodeState(free).getX());

		// a lone free node already inside stays where it is
		layout.setNodeWidth(free, 20);
		layout.setNodeLocation(free, 30, 70);
		new BoundsConstraint(bounds).apply(new LayoutContext(), layout.state);
		assertEquals(30, layout.state.getNodeState(free).getX());
		assertEquals(70, layout.state.getNodeState(free).getY());
	}

	@Test
	void circleRepulsionPullsOutsideNodeInAndLeavesInsideNode() {
		LayoutGraph g = new LayoutGraph();
		Node2 outside = g.createNode(150, 0, 20, 20);
		ForceDirectedLayout layout = new ForceDirectedLayout(g, null);
		NodeState s = layout.state.getNodeState(outside);
		// The free node is 20 by 20, so its corners lie 10 from its center on each axis.
		CircleRepulsion circle = new CircleRepulsion(0, 0, 100, 100);
		circle.apply(new LayoutContext(), layout.state);
		// the outer corners end on the circle
		assertEquals(100 * Math.sqrt(0.99) - 10, s.getX(), 1e-9);
		assertEquals(0, s.getY(), 1e-9);
		for (int sx = -1; sx <= 1; sx += 2)
			for (int sy = -1; sy <= 1; sy += 2)
				assertTrue(Math.hypot(s.getX() + 10 * sx, 10 * sy) <= 100 + 1e-9);

		// At x 30 every corner lies within 41 of the center, well inside the circle, so apply
		// leaves the node where it is.
		s.setX(30);
		circle.apply(new LayoutContext(), layout.state);
		assertEquals(30, s.getX());
	}

	@Test
	void nodeSizeAdjusterGrowsGroupAroundChildren() {
		LayoutGraph g = new LayoutGraph();
		Node2[] c = {g.createNode(0, 0, 20, 20), g.createNode(80, 0, 20, 20), g.createNode(40, 70, 20, 20)};
		g.createEdge(c[0], c[1]);
		g.createEdge(c[1], c[2]);
		g.createEdge(c[2], c[0]);
		Node2 group = g.createNode(40, 30, 20, 20);
		// The second group is far from the children and is pinned below with infinite mass.
		Node2 fixedGroup = g.createNode(100, -1000, 20, 20);
		GroupHierarchy h = new GroupHierarchy();
		for (Node2 n : c)
			h.addChild(group, n);
		// c[1] belongs to both groups.
		h.addChild(fixedGroup, c[1]);
		ForceDirectedLayout layout = new ForceDirectedLayout(g, h);
		layout.setNodeMass(fixedGroup, Double.POSITIVE_INFINITY);
		layout.startLayout(new LayoutContext());
		NodeState gs = layout.state.getNodeState(group);
		// the free children's centers end inside the group
		for (Node2 n : c)
			assertTrue(Math.hypot(g.getCenterX(n) - gs.getX(), g.getCenterY(n) - gs.getY()) <= gs.getRadius());
		// The pinned group is not grown around its child and keeps the radius 10, half its 20
		// width.
		assertEquals(10, layout.state.getNodeState(fixedGroup).getRadius());
	}
}
