package app.table;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import b.copy.GraphCopyFactory;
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
		graph.createEdge(b, b);

		Graph copy = new ViewGraphCopier(new GraphCopyFactory()).copy(graph);

		NodeCursor c = copy.nodes();
		Node2 ca = c.node();
		c.next();
		Node2 cb = c.node();
		c.next();
		assertNotSame(a, ca);
		assertNotNull(ca.getEdgeTo(cb));
		assertNotNull(cb.getEdgeTo(cb));
		assertEquals(1, ca.degree());
		assertEquals(0, c.node().degree());
		c.next();
		assertFalse(c.ok());
	}
}
