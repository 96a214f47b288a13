package b.f.b;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import b.graph.Node2;
import b.graph.NodeList;

/**
 * Nesting of nodes: each node has at most one parent, a group node.
 */
public class Hierarchy {
	private final Map parents = new LinkedHashMap();
	private final Set groups = new HashSet();

	/** Puts the child into the group; the group node becomes a group. */
	public void setParent(Node2 child, Node2 group) {
		groups.add(group);
		parents.put(child, group);
	}

	public Node2 getParent(Node2 node) {
		return (Node2) parents.get(node);
	}

	public boolean isGroup(Node2 node) {
		return groups.contains(node);
	}

	public NodeList getChildren(Node2 group) {
		NodeList children = new NodeList();
		for (Iterator it = parents.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			if (e.getValue() == group)
				children.add(e.getKey());
		}
		return children;
	}

	/** The group's children move up to the group's own parent, and the node is no group any more. */
	public void dissolveGroup(Node2 group) {
		Object up = parents.get(group);
		for (Iterator it = parents.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			if (e.getValue() == group) {
				if (up == null)
					it.remove();
				else
					e.setValue(up);
			}
		}
		groups.remove(group);
	}
}
