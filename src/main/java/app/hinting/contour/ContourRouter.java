package app.hinting.contour;

import java.util.HashSet;
import java.util.Set;

import app.base.Cell;
import app.base.DataSource;
import app.base.Edge;
import app.base.EdgeIterator;
import app.base.EdgeMap;
import app.base.Node2;
import app.geom.Point;
import app.hinting.EdgePath;
import app.hinting.RoutingGraph;
import app.util.DataMap;

/**
 * Bundles grouped edges through group nodes, routes the legs orthogonally, rebuilds the edges
 * from the legs and smooths their stair steps.
 */
public class ContourRouter implements GroupFactory {
	private final RoutingGraph graph;
	private final LevelData levels;
	private final Set<Node2> groupNodes = new HashSet<>();

	public ContourRouter(RoutingGraph graph, LevelData levels) {
		this.graph = graph;
		this.levels = levels;
	}

	/**
	 * Routes the graph whose nodes lie in the given tiers (type 0) and have their centres set. The
	 * constraints of edgeConstraints are moved into endPoints onto the legs, and the legs get marks
	 * in marks; endPoints and marks may be null, edgeConstraints only when endPoints is.
	 */
	public void route(TierList tiers, LengthConverter converter, EdgeMap endPoints, DataMap edgeConstraints, EdgeMarkMap marks) {
		ContourSmoother smoother = new ContourSmoother();
		DataSource zoneData = graph.getDataProvider(Config.ZONES_KEY);
		if (zoneData != null)
			smoother.setZones(((ZoneSettings) zoneData.get(graph)).getZones());
		smoother.smoothContours(graph, tiers, levels, this, endPoints, edgeConstraints, marks);
		placeGroupNodes(tiers);
		for (EdgeIterator it = graph.edges(); it.ok(); it.next())
			if (groupNodes.contains(it.edge().source()) || groupNodes.contains(it.edge().target()))
				routeLeg(it.edge());
		HashSet shared = new HashSet();
		smoother.interpolatePoints(graph, tiers, levels, shared);
		smoother.processAllEdges(graph, levels, shared, converter);
		smoother.reset(graph);
		groupNodes.clear();
	}

	/** A group tier lies evenly between the nearest layout tiers with nodes around it; a group node at the mean x of its layout neighbours. */
	private void placeGroupNodes(TierList tiers) {
		for (int i = 0; i < tiers.count(); i++) {
			if (tiers.get(i).type == 0)
				continue;
			int above = i, below = i;
			while (tiers.get(above).type != 0 || tiers.get(above).getNodes().isEmpty())
				above--;
			while (tiers.get(below).type != 0 || tiers.get(below).getNodes().isEmpty())
				below++;
			double top = tierY(tiers.get(above)), bottom = tierY(tiers.get(below));
			double y = top + (bottom - top) * (i - above) / (below - above);
			for (Cell c = tiers.get(i).getNodes().firstCell(); c != null; c = c.succ()) {
				Node2 g = (Node2) c.getInfo();
				double sum = 0;
				int count = 0;
				for (Edge e = g.firstInEdge(); e != null; e = e.nextInEdge())
					if (!groupNodes.contains(e.source())) {
						sum += graph.getCenter(e.source()).x;
						count++;
					}
				for (Edge e = g.firstOutEdge(); e != null; e = e.nextOutEdge())
					if (!groupNodes.contains(e.target())) {
						sum += graph.getCenter(e.target()).x;
						count++;
					}
				graph.setCenter(g, sum / count, y);
			}
		}
	}

	private double tierY(Tier tier) {
		return graph.getCenter((Node2) tier.getNodes().firstCell().getInfo()).y;
	}

	/** Down to the middle height, across, and down to the target. */
	private void routeLeg(Edge leg) {
		Point s = graph.getSourcePointAbs(leg), t = graph.getTargetPointAbs(leg);
		EdgePath path = graph.getEdgeLayout(leg);
		path.clearPoints();
		if (s.x != t.x) {
			double y = (s.y + t.y) / 2;
			path.addPoint(s.x, y);
			path.addPoint(t.x, y);
		}
	}

	public Node2 createGroupNode(Tier tier, Object groupId) {
		Node2 v = graph.createNode();
		groupNodes.add(v);
		tier.getNodes().add(v);
		levels.setNodeInfo(v, new MutableNodeInfo(tier));
		return v;
	}

	public Edge createEdge(Node2 source, Node2 target, Edge template) {
		return createEdge(source, target, template, false, false);
	}

	public Edge createEdge(Node2 source, Node2 target, Edge template, boolean atSourceEnd, boolean atTargetEnd) {
		Edge e = graph.createEdge(source, target);
		EdgeInfo info = levels.getEdgeInfo(template);
		levels.setEdgeInfo(e, new EdgeInfo(null, null, info.isReversed(), info.getStyle()));
		if (atSourceEnd)
			graph.getEdgeLayout(e).setSourcePoint(graph.getEdgeLayout(template).getSourcePoint());
		if (atTargetEnd)
			graph.getEdgeLayout(e).setTargetPoint(graph.getEdgeLayout(template).getTargetPoint());
		return e;
	}
}
