package app.graph;

/**
 * An edge as the view's handle maps and bends refer to it.
 */
public class Edge extends app.base.Edge {
	public Edge(app.base.Node2 source, app.base.Node2 target) {
		super(source, target);
	}
}
