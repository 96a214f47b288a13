package app.layout.force;

/**
 * The layout state of a node or an edge.
 */
public interface ItemState {
}
