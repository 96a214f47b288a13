package b.graph;

/**
 * An edge of a {@link Graph}.
 */
public class Edge extends app.graph.Edge {
	public Edge(Node2 source, Node2 target) {
		super(source, target);
	}
}
