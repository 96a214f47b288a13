package app.hinting.contour;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashSet;
import java.util.List;

import org.junit.jupiter.api.Test;

import app.base.CellList;
import app.base.Edge;
import app.base.Node2;
import app.geom.Point;
import app.hinting.RoutingGraph;

class ContourSmootherTest {

	/** Smooths a rounded grouped edge from the first to the last point and returns its bends. */
	static List<Point> smooth(Point... pts) {
		RoutingGraph g = new RoutingGraph();
		LevelData levels = new LevelData();
		TierList tiers = new TierList();
		Node2 a = g.createNode(), b = g.createNode();
		g.setCenter(b, pts[pts.length - 1].x, pts[pts.length - 1].y);
		levels.setNodeInfo(a, new NodeInfo(tiers.insert((byte) 0, 0), null));
		levels.setNodeInfo(b, new NodeInfo(tiers.insert((byte) 0, 1), null));
		Edge e = g.createEdge(a, b);
		levels.setEdgeInfo(e, new EdgeInfo("g", null, false, new EdgeStyle(new EdgeShape((byte) 1), 2)));
		CellList l = new CellList();
		for (Point p : pts)
			l.add(p);
		g.setPoints(e, l);
		new ContourSmoother().processAllEdges(g, levels, new HashSet(), v -> v);
		return ContourRouterTest.bends(g.getEdgeLayout(e));
	}

	@Test
	void cornersBeforeAndAfterHorizontalRunsAreKept() {
		// a run at the end of the path keeps its start corner and loses its middle point
		assertEquals(List.of(new Point(0, 10)), smooth(new Point(0, 0), new Point(0, 10), new Point(5, 10), new Point(10, 10)));
		// a step that rises after the run keeps its corner
		assertEquals(List.of(new Point(0, 10), new Point(10, 10), new Point(10, 5)),
				smooth(new Point(0, 0), new Point(0, 10), new Point(10, 10), new Point(10, 5), new Point(20, 5)));
	}
}
