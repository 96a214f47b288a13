package app.base;

/**
 * A list of nodes.
 */
public class NodeList extends CellList {
}
