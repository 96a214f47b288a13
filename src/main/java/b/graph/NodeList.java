package b.graph;

import app.base.Cursor;

/**
 * A list of nodes.
 */
public class NodeList extends app.base.CellList {
	public NodeList() {
	}

	/** A list of the nodes the cursor walks over, from its current place on. */
	public NodeList(NodeCursor nodes) {
		for (; nodes.ok(); nodes.next())
			add(nodes.node());
	}

	public NodeCursor nodes() {
		final Cursor c = cursor();
		return new NodeCursor() {
			public boolean ok() {
				return c.ok();
			}

			public void next() {
				c.next();
			}

			public Node2 node() {
				return (Node2) c.current();
			}
		};
	}
}
