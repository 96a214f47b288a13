/*
 * Narrows the general node cursor so node() returns this package's Node2.
 */
package b.graph;

public interface NodeCursor extends app.graph.NodeCursor {
	void next();

	Node2 node();
}
