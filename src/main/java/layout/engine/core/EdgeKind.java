/*
 * Names the two directions a candidate edge can have at a node.
 */
package layout.engine.core;

enum EdgeKind {
    INCOMING, OUTGOING
}
