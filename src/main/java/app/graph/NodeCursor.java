package app.graph;

/**
 * A cursor over nodes that tells whether it is still on one.
 */
public interface NodeCursor {
	boolean ok();
}
