package b.graph;

/**
 * A directed graph: its nodes in creation order, its edges in their sources' out-chains.
 */
public class Graph {
	private final NodeList nodes = new NodeList();

	public Node2 createNode() {
		Node2 node = new Node2();
		nodes.add(node);
		return node;
	}

	public Edge createEdge(Node2 source, Node2 target) {
		Edge edge = new Edge(source, target);
		edge.link();
		return edge;
	}

	public NodeCursor nodes() {
		return nodes.nodes();
	}
}
