/*
 * Builds small tiered graphs with helpers and routes grouped edges. node places a node at a center
 * on a tier and records its tier and zone. edge records source and target group ids and a shape
 * kind. The tests check that edges sharing a group id run through one group node on a new tier.
 * They also check that paths are set back on the original edges and that rounded shapes get cut
 * corners. Zones, constraints and marks must carry over to the new edges. JUnit makes a fresh
 * instance per test, so the fields start anew each time.
 */
package app.hinting.contour;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import app.base.Edge;
import app.base.Node2;
import app.geom.Point;
import app.graph.HandleMap;
import app.hinting.ConstraintSide;
import app.hinting.EdgeConstraint;
import app.hinting.EdgePath;
import app.hinting.RoutingGraph;

class ContourRouterTest {
	final RoutingGraph g = new RoutingGraph();
	final LevelData levels = new LevelData();
	final TierList tiers = new TierList();
	/**
	 * Only tiers 0 and 1 exist at the start; one test inserts a third, and group nodes add tiers
	 * of their own, as the tier counts asserted below show.
	 */
	final Tier t0 = tiers.insert((byte) 0, 0), t1 = tiers.insert((byte) 0, 1);
	final ZoneList zones = new ZoneList(10);

	Node2 node(Tier t, double x, double y, int zone) {
		Node2 v = g.createNode();
		g.setCenter(v, x, y);
		t.getNodes().add(v);
		levels.setNodeInfo(v, new NodeInfo(t, zones.getZone(zone)));
		return v;
	}

	Edge edge(Node2 s, Node2 t, Object sg, Object tg, int kind) {
		Edge e = g.createEdge(s, t);
		levels.setEdgeInfo(e, new EdgeInfo(sg, tg, false, new EdgeStyle(new EdgeShape((byte) kind), 2 * Math.sqrt(2))));
		return e;
	}

	/**
	 * Collects every point of the path in order, so a whole path can be compared as one list.
	 */
	static List<Point> bends(EdgePath p) {
		List<Point> l = new ArrayList<>();
		for (int i = 0; i < p.pointCount(); i++)
			l.add(p.getPoint(i));
		return l;
	}

	@Test
	void groupedEdgesShareOneGroupNode() {
		Node2 a = node(t0, 0, 0, -1), b = node(t1, -50, 100, -1), c = node(t1, 50, 100, -1);
		Edge ab = edge(a, b, "g", null, 0), ac = edge(a, c, "g", null, 0);
		// Both edges from a share source group g, so three tiers are expected and the former tier
		// 1 moves to index 2; the first node of the new tier 1 is taken as the group node, at
		// level 1.
		new ContourSmoother().smoothContours(g, tiers, levels, new ContourRouter(g, levels), null, null, null);
		assertEquals(3, tiers.count());
		assertEquals(2, t1.getIndex());
		Node2 grp = (Node2) tiers.get(1).getNodes().firstCell().getInfo();
		assertEquals(1, levels.getNodeInfo(grp).getLevel());
		// The grouped edges leave the graph, and a keeps a single outgoing edge, to the group
		// node, which has edges on to b and c.
		assertFalse(g.contains(ab) || g.contains(ac));
		assertTrue(a.firstInEdge() == null && a.firstOutEdge().nextOutEdge() == null);
		assertTrue(a.getEdgeTo(grp) != null && grp.getEdgeTo(b) != null && grp.getEdgeTo(c) != null);
	}

	@Test
	void pathsThroughGroupNodeAreSetBackOnEdges() {
		Node2 a = node(t0, 0, 0, -1), b = node(t1, -50, 100, -1), c = node(t1, 50, 100, -1);
		Edge ab = edge(a, b, "g", null, 0), ac = edge(a, c, "g", null, 0);
		// route, unlike the smoothContours call above, is expected to put the original edges back
		// and take the group node out again.
		new ContourRouter(g, levels).route(tiers, v -> v, null, null, null);
		assertTrue(g.contains(ab) && g.contains(ac));
		assertFalse(g.contains((Node2) tiers.get(1).getNodes().firstCell().getInfo()));
		// With a at y 0 and b and c at y 100, both paths share the leg from (0,50) to (0,75), then
		// turn to their own target's x of -50 or 50.
		assertEquals(List.of(new Point(0, 50), new Point(0, 75), new Point(-50, 75)), bends(g.getEdgeLayout(ab)));
		assertEquals(List.of(new Point(0, 50), new Point(0, 75), new Point(50, 75)), bends(g.getEdgeLayout(ac)));
	}

	@Test
	void edgeWithSourceAndTargetGroupRunsThroughBothGroupNodes() {
		Node2 a = node(t0, 0, 0, -1), b = node(t1, 60, 90, -1);
		Edge ab = edge(a, b, "s", "t", 0);
		new ContourRouter(g, levels).route(tiers, v -> v, null, null, null);
		// Distinct groups s and t give two group nodes on two new tiers, four tiers in all; the
		// path turns at y 45, between a at y 0 and b at y 90, and runs from x 0 over to x 60.
		assertEquals(4, tiers.count());
		assertEquals(List.of(new Point(0, 30), new Point(0, 45), new Point(60, 45), new Point(60, 60)), bends(g.getEdgeLayout(ab)));
		assertEquals(ab, a.firstOutEdge());
		assertNull(ab.nextOutEdge());
	}

	@Test
	void stairStepsOfRoundedEdgesAreSmoothed() {
		Node2 a = node(t0, 0, 0, -1), b = node(t1, -50, 100, -1), c = node(t1, 50, 100, -1);
		Edge ab = edge(a, b, "g", null, 1);
		edge(a, c, "g", null, 1);
		new ContourRouter(g, levels).route(tiers, v -> v, null, null, null);
		// Against the kind 0 path, each corner at y 75 is cut into two points 2 apart: (0,73) and
		// (-2,75) replace (0,75), and (-48,75) and (-50,77) replace (-50,75).
		assertEquals(List.of(new Point(0, 50), new Point(0, 73), new Point(-2, 75), new Point(-48, 75), new Point(-50, 77)),
				bends(g.getEdgeLayout(ab)));
	}

	@Test
	void groupNodeZoneComesFromLayoutZones() {
		// With zone settings registered, the group node is expected to take zone 5, the zone of
		// source a, not the targets' 2 or 6.
		g.addDataProvider(Config.ZONES_KEY, k -> new ZoneSettings(true, zones));
		Node2 a = node(t0, 0, 0, 5), b = node(t1, -50, 100, 2), c = node(t1, 50, 100, 6);
		edge(a, b, "g", null, 0);
		edge(a, c, "g", null, 0);
		new ContourRouter(g, levels).route(tiers, v -> v, null, null, null);
		Node2 grp = (Node2) tiers.get(1).getNodes().firstCell().getInfo();
		assertEquals(5, levels.getNodeInfo(grp).getZone().getIndex());
	}

	@Test
	void constraintsMoveOntoLegsAndUnitMarksAreSet() {
		Node2 a = node(t0, 0, 0, -1), b = node(t1, -50, 100, -1), c = node(t1, 50, 100, -1);
		Edge ab = edge(a, b, "g", null, 0), ac = edge(a, c, "g", null, 0);
		EdgeConstraint atSource = new EdgeConstraint(ConstraintSide.SOURCE), atTarget = new EdgeConstraint(ConstraintSide.TARGET);
		HandleMap ends = new HandleMap();
		EdgeMarkMap marks = new EdgeMarkMap();
		marks.setMark(ab, EdgeMark.UNIT);
		marks.setMark(ac, EdgeMark.UNIT);
		// Only ab gets constraints, one at its source and one at its target; ac gets none.
		new ContourRouter(g, levels).route(tiers, v -> v, ends, e -> e == ab ? new EdgeConstraint[] {atSource, atTarget} : null, marks);
		Map<List<Node2>, List<EdgeConstraint>> moved = new HashMap<>();
		for (Object o : marks.keySet()) {
			Edge e = (Edge) o;
			assertEquals(EdgeMark.UNIT, marks.get(e));
			if (ends.get(e) != null)
				moved.put(List.of(e.source(), e.target()), List.of((EdgeConstraint[]) ends.get(e)));
		}
		Node2 grp = (Node2) tiers.get(1).getNodes().firstCell().getInfo();
		// Five edges are expected to carry the UNIT mark; the source constraint ends on the edge
		// from a to the group node and the target constraint on the edge from the group node to b.
		assertEquals(5, marks.size());
		assertEquals(Map.of(List.of(a, grp), List.of(atSource), List.of(grp, b), List.of(atTarget)), moved);
	}

	@Test
	void groupNodeLiesBetweenTiersWithNodesPastAnEmptyTier() {
		// Tier 2 is added and b is put on it, so tier 1 stays empty; the expected bend at x 30
		// lies halfway between a's x 0 and b's x 60.
		Tier t2 = tiers.insert((byte) 0, 2);
		Node2 a = node(t0, 0, 0, -1), b = node(t2, 60, 90, -1);
		Edge ab = edge(a, b, "g", null, 0);
		new ContourRouter(g, levels).route(tiers, v -> v, null, null, null);
		assertEquals(List.of(new Point(0, 15), new Point(30, 15), new Point(30, 30), new Point(30, 60), new Point(60, 60)),
				bends(g.getEdgeLayout(ab)));
	}
}
