/*
 * Builds several small graphs and values and prints what each library component makes of them. The
 * components are a force-directed layout of a four-node ring, layering of a three-node graph, a
 * contour route between two nodes in stacked tiers, an arrange action on a selected group, a
 * nested byte block shown in hex, and construction of a licence key. The sections share no
 * objects; each only prints its result.
 */
package example;

import java.awt.geom.Point2D;
import java.math.BigInteger;

import app.base.Cell;
import app.base.Edge;
import app.base.Node2;
import app.hinting.RoutingGraph;
import app.hinting.contour.ContourRouter;
import app.hinting.contour.EdgeInfo;
import app.hinting.contour.EdgeShape;
import app.hinting.contour.EdgeStyle;
import app.hinting.contour.LevelData;
import app.hinting.contour.NodeInfo;
import app.hinting.contour.Tier;
import app.hinting.contour.TierList;
import app.layout.LayoutGraph;
import app.layout.force.ForceDirectedLayout;
import app.layout.force.LayoutContext;
import app.table.ArrangeAction;
import app.table.GraphContext;
import app.table.GraphView;
import b.f.b.Hierarchy;
import com.jetbrains.codec.io.CipherBlock;
import com.jetbrains.codec.io.IntSizedBlock;
import com.jetbrains.codec.io.VarintSizedBlock;
import com.jetbrains.license.key.LicenseKey;
import layout.graph.EdgeSequence;
import layout.graph.NodeValueMap;
import layout.hierarchic.GeometryGraph;
import layout.hierarchic.impl.CoreNodeLayerer;

/** Runs each part of the library once on a small graph or value. */
public class Example {
	public static void main(String[] args) throws Exception {
		LayoutGraph graph = new LayoutGraph();
		Node2[] n = new Node2[4];
		// All four 20-by-20 nodes start centred on the same spot, (0, 0), so the layout's
		// coincident-node case is what first pushes them apart.
		for (int i = 0; i < n.length; i++)
			n[i] = graph.createNode(0, 0, 20, 20);
		// The modulo closes the ring: node 3 links back to node 0, giving edges 0→1, 1→2, 2→3 and
		// 3→0.
		for (int i = 0; i < n.length; i++)
			graph.createEdge(n[i], n[(i + 1) % n.length]);
		// With no hierarchy, no node counts as a group; startLayout writes the final centres into
		// graph before it returns.
		new ForceDirectedLayout(graph, null).startLayout(new LayoutContext());
		for (int i = 0; i < n.length; i++)
			System.out.printf("force: node %d at (%.1f, %.1f)%n", i, graph.getCenterX(n[i]), graph.getCenterY(n[i]));

		GeometryGraph g = new GeometryGraph();
		layout.graph.Node a = g.createNode(), b = g.createNode(), c = g.createNode();
		g.createEdge(a, b);
		g.createEdge(b, c);
		// Together with a→b and b→c this edge makes a triangle with one transitive edge.
		g.createEdge(a, c);
		NodeValueMap layers = new NodeValueMap();
		new CoreNodeLayerer().layerNodes(g, layers, new EdgeSequence());
		System.out.println("layers: a=" + layers.getInt(a) + " b=" + layers.getInt(b) + " c=" + layers.getInt(c));

		RoutingGraph rg = new RoutingGraph();
		LevelData levels = new LevelData();
		TierList tiers = new TierList();
		// Both tiers are layout tiers (type 0); inserting at 0 and then at 1 leaves top at index 0
		// and bottom at index 1.
		Tier top = tiers.insert((byte) 0, 0), bottom = tiers.insert((byte) 0, 1);
		Node2 s = rg.createNode(), t = rg.createNode();
		rg.setCenter(s, 0, 0);
		// The router reads tier heights from node centres, so both centres must be set before
		// routing.
		rg.setCenter(t, 80, 100);
		top.getNodes().add(s);
		bottom.getNodes().add(t);
		levels.setNodeInfo(s, new NodeInfo(top, null));
		levels.setNodeInfo(t, new NodeInfo(bottom, null));
		Edge e = rg.createEdge(s, t);
		// The edge is in source group "group" and no target group, is not reversed, and has
		// rounded shape kind 1 with stem width 4.
		levels.setEdgeInfo(e, new EdgeInfo("group", null, false, new EdgeStyle(new EdgeShape((byte) 1), 4)));
		// The identity converter leaves lengths unchanged; endPoints, edgeConstraints and marks
		// may all be null together.
		new ContourRouter(rg, levels).route(tiers, v -> v, null, null, null);
		StringBuilder path = new StringBuilder("contour path:");
		// getPoints returns a new list: the absolute source port, the bends, then the absolute
		// target port; succ() gives null after the last cell.
		for (Cell p = rg.getPoints(e).firstCell(); p != null; p = p.succ()) {
			Point2D point = (Point2D) p.getInfo();
			path.append(String.format(" (%.1f, %.1f)", point.getX(), point.getY()));
		}
		System.out.println(path);

		GraphView view = new GraphView();
		GraphContext vg = view.getGraph();
		b.graph.Node2 group = vg.createNode(), child = vg.createNode();
		// The group's 60-by-60 box at (100, 50) encloses the child's 30-by-30 box at (110, 60).
		vg.getLabelLayout(group).getBounds().setRect(100, 50, 60, 60);
		vg.getLabelLayout(child).getBounds().setRect(110, 60, 30, 30);
		Hierarchy hierarchy = new Hierarchy();
		hierarchy.setParent(child, group);
		vg.setHierarchy(hierarchy);
		// The group is selected before the arrange action runs.
		vg.setSelected(group, true);
		new ArrangeAction().arrange(view);
		System.out.printf("arrange: group at (%.1f, %.1f), child at (%.1f, %.1f), group dissolved: %b%n", vg.getLocation(group).x,
				vg.getLocation(group).y, vg.getLocation(child).x, vg.getLocation(child).y, !hierarchy.isGroup(group));

		byte[] bytes = new VarintSizedBlock(new CipherBlock(new IntSizedBlock(), new IntSizedBlock()), '\0', (short) 0, 0)
				.toBytes('\0', '\0', 0x8000);
		StringBuilder hex = new StringBuilder("encoded:");
		// Each byte is printed as two lowercase hex digits.
		for (byte x : bytes)
			hex.append(String.format(" %02x", x));
		System.out.println(hex);

		try {
			// Construction either succeeds or throws.
			new LicenseKey(1, 1, true, BigInteger.valueOf(3233), 1, BigInteger.ONE);
			System.out.println("licence key: accepted");
		} catch (LinkageError | RuntimeException refused) {
			System.out.println("licence key: refused (" + refused.getClass().getSimpleName() + ")");
		}
	}
}
