package app.hinting.contour;

import app.base.Edge;
import app.base.Node2;

/** Creates group nodes and the legs through them, in the graph and in the level data. */
interface GroupFactory {
	/** A new node in the graph and the tier, with a {@link MutableNodeInfo} at the tier's level. */
	Node2 createGroupNode(Tier tier, Object groupId);

	/** A new edge with no groups that takes direction and style from the template. */
	Edge createEdge(Node2 source, Node2 target, Edge template);

	/** As above; at an end that is the template's own end the template's port is taken over. */
	Edge createEdge(Node2 source, Node2 target, Edge template, boolean atSourceEnd, boolean atTargetEnd);
}
