package app.util;

import java.util.ArrayList;
import java.util.List;

import app.base.Edge;
import app.base.ListCell;
import app.base.Node;
import app.base.NodeList;
import app.layout.LayoutGraph;

/**
 * Takes nodes and their edges out of a graph for a while and puts them back.
 */
public class GraphHider {
	private final LayoutGraph graph;
	private final List<Node> nodes = new ArrayList<>();
	private final List<Edge> edges = new ArrayList<>();

	public GraphHider(LayoutGraph graph) {
		this.graph = graph;
	}

	public void hide(NodeList list) {
		for (ListCell c = list.firstCell(); c != null; c = c.next()) {
			Node node = (Node) c.getInfo();
			for (Edge e = node.firstOutEdge(); e != null; e = node.firstOutEdge()) {
				e.unlink();
				edges.add(e);
			}
			for (Edge e = node.firstInEdge(); e != null; e = node.firstInEdge()) {
				e.unlink();
				edges.add(e);
			}
			graph.hide(node);
			nodes.add(node);
		}
	}

	/** Shows every hidden node and edge again. */
	public void unhideAll() {
		for (Node node : nodes)
			graph.unhide(node);
		for (Edge e : edges)
			e.link();
		nodes.clear();
		edges.clear();
	}
}
