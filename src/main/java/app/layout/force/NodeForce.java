package app.layout.force;

/**
 * Acts on a node once its force is summed, e.g. by moving it.
 */
interface NodeForce {
	void applyForce(NodeState nodeState, LayoutContext context, MutableVector storage);
}
