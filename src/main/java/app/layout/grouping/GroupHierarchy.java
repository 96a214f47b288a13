package app.layout.grouping;

import java.util.HashMap;
import java.util.Map;

import app.base.Node;
import app.base.NodeList;

/**
 * Which nodes are groups, and the child nodes of each group.
 */
public class GroupHierarchy {
	private final Map<Node, NodeList> children = new HashMap<>();

	/** Makes the group node a group, if it is not one yet, and adds the child to it. */
	public void addChild(Node group, Node child) {
		children.computeIfAbsent(group, g -> new NodeList()).add(child);
	}

	public boolean isGroup(Node node) {
		return children.containsKey(node);
	}

	public NodeList getChildren(Node group) {
		return children.get(group);
	}
}
