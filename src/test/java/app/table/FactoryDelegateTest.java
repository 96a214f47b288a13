/*
 * Tests ViewGraphCopier wrapped around a CopyFactory. The copier copies the nodes and edges
 * itself. It asks the inner factory only for the new graph and calls its prepareCopy and
 * finishCopy hooks.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import b.copy.CopyFactory;
import b.graph.Edge;
import b.graph.Graph;
import b.graph.Node2;
import b.graph.NodeCursor;

class FactoryDelegateTest {
	@Test
	void copyHasTheSameNodesAndEdges() {
		Graph graph = new Graph();
		Node2 a = graph.createNode();
		Node2 b = graph.createNode();
		graph.createNode();
		graph.createEdge(a, b);
		// The graph has an edge a→b, a self-loop on b and one isolated node.
		graph.createEdge(b, b);
		List<String> calls = new ArrayList<>();
		// nodes and edges are copied by the copier, never by the inner factory
		CopyFactory inner = new CopyFactory() {
			public Node2 mapNode(Graph g, Node2 node) {
				throw new AssertionError();
			}

			public Edge mapEdge(Graph g, Node2 source, Node2 target, Edge edge) {
				throw new AssertionError();
			}

			public Graph createGraph() {
				return new Graph();
			}

			public void prepareCopy(Graph sourceGraph, Graph targetGraph) {
				calls.add("prepare");
			}

			public void finishCopy(Graph sourceGraph, Graph targetGraph, Map nodeMap, Map edgeMap) {
				calls.add("finish " + nodeMap.size() + " " + edgeMap.size());
			}
		};

		Graph copy = new ViewGraphCopier(inner).copy(graph);

		// The hooks run once each, in order, and finishCopy receives maps holding all 3 nodes and
		// 2 edges.
		assertEquals(List.of("prepare", "finish 3 2"), calls);
		// The checks rely on the copy listing its nodes in the order they were created.
		NodeCursor c = copy.nodes();
		Node2 ca = c.node();
		c.next();
		Node2 cb = c.node();
		c.next();
		assertNotSame(a, ca);
		assertNotNull(ca.getEdgeTo(cb));
		assertNotNull(cb.getEdgeTo(cb));
		// The copy of a has no incoming edges and exactly one outgoing edge.
		assertTrue(ca.firstInEdge() == null && ca.firstOutEdge().nextOutEdge() == null);
		assertTrue(c.node().firstOutEdge() == null && c.node().firstInEdge() == null);
		c.next();
		// The copy holds exactly three nodes.
		assertFalse(c.ok());
	}
}
