package b.copy;

import java.util.Map;

import b.graph.Edge;
import b.graph.Graph;
import b.graph.Node2;

/**
 * Makes the target graph of a copy and the copies of its nodes and edges.
 */
public interface CopyFactory {
	Node2 mapNode(Graph graph, Node2 node);

	Edge mapEdge(Graph graph, Node2 source, Node2 target, Edge edge);

	Graph createGraph();

	void prepareCopy(Graph sourceGraph, Graph targetGraph);

	/** Called last, with the maps from each original node and edge to its copy. */
	void finishCopy(Graph sourceGraph, Graph targetGraph, Map nodeMap, Map edgeMap);
}
