package app.layout.force;

/**
 * The degree and horizontal extent of a node.
 */
interface NodeExtent {
}
