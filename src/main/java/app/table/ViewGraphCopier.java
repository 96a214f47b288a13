/*
 * Copies a graph in a fixed order through the wrapped factory: the target graph is made and
 * prepared, every node is mapped, then every edge, and last the factory gets both maps from
 * original to copy.
 */
package app.table;

import java.util.HashMap;
import java.util.Map;

import b.copy.CopyFactory;
import b.graph.Edge;
import b.graph.Graph;
import b.graph.Node2;
import b.graph.NodeCursor;

/**
 * Copies graphs: nodes and edges are made here, the graph and the hooks come from the given
 * factory, both through a {@link FactoryDelegate}.
 */
class ViewGraphCopier {
	private final CopyFactory factory;

	ViewGraphCopier(CopyFactory innerFactory) {
		this.factory = new FactoryDelegate(this, innerFactory);
	}

	Graph copy(Graph source) {
		Graph target = factory.createGraph();
		factory.prepareCopy(source, target);
		Map nodeMap = new HashMap();
		Map edgeMap = new HashMap();
		// All nodes are mapped before any edge, because each edge looks up its endpoints' copies
		// in nodeMap, and a node not yet mapped would give null there.
		for (NodeCursor c = source.nodes(); c.ok(); c.next())
			nodeMap.put(c.node(), factory.mapNode(target, c.node()));
		for (NodeCursor c = source.nodes(); c.ok(); c.next()) {
			// Walking each node's out-chain reaches every edge exactly once, at its source.
			for (app.base.Edge e = c.node().firstOutEdge(); e != null; e = e.nextOutEdge()) {
				edgeMap.put(e, factory.mapEdge(target, (Node2) nodeMap.get(e.source()),
						(Node2) nodeMap.get(e.target()), (Edge) e));
			}
		}
		factory.finishCopy(source, target, nodeMap, edgeMap);
		return target;
	}

	Node2 copyNode(Graph graph, Node2 node) {
		return graph.createNode();
	}

	Edge copyEdge(Graph graph, Node2 source, Node2 target, Edge edge) {
		return graph.createEdge(source, target);
	}
}
