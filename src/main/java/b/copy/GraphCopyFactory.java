package b.copy;

import java.util.Map;

import b.graph.Edge;
import b.graph.Graph;
import b.graph.Node2;

/**
 * Copies into a new plain {@link Graph}; the copies carry no data of the originals.
 */
public class GraphCopyFactory implements CopyFactory {
	public Node2 mapNode(Graph graph, Node2 node) {
		return graph.createNode();
	}

	public Edge mapEdge(Graph graph, Node2 source, Node2 target, Edge edge) {
		return graph.createEdge(source, target);
	}

	public Graph createGraph() {
		return new Graph();
	}

	public void prepareCopy(Graph sourceGraph, Graph targetGraph) {
	}

	public void finishCopy(Graph sourceGraph, Graph targetGraph, Map nodeMap, Map edgeMap) {
	}
}
