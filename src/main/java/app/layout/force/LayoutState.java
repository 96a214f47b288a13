package app.layout.force;

import java.util.HashMap;
import java.util.Map;

import app.base.Edge;
import app.base.Node;
import app.layout.LayoutGraph;

/**
 * The graph of a layout with the state of its nodes and edges.
 */
public class LayoutState {
	private final LayoutGraph graph;
	final ParticleMap particles = new ParticleMap();
	private final Map<Edge, EdgeState> edges = new HashMap<>();

	LayoutState(LayoutGraph graph) {
		this.graph = graph;
	}

	public LayoutGraph getGraph() {
		return graph;
	}

	/** The node's state; a node without one gets a new one from its geometry in the graph. */
	public NodeState getNodeState(Node node) {
		return particles.computeIfAbsent(node,
			n -> new NodeState(n, graph.getCenterX(n), graph.getCenterY(n), graph.getWidth(n), graph.getHeight(n)));
	}

	public Particle getParticle(Node node) {
		return getNodeState(node);
	}

	LayoutItem lookup(Node node) {
		return getNodeState(node);
	}

	EdgeState getEdgeState(Edge edge) {
		return edges.computeIfAbsent(edge, e -> new EdgeState());
	}

	ItemState getState(Object item) {
		if (item instanceof Edge)
			return getEdgeState((Edge) item);
		return getNodeState((Node) item);
	}
}
