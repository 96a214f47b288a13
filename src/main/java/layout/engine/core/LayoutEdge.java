package layout.engine.core;

/**
 * A step of a route at a node. Kind 0 uses one edge, other kinds a pair of edges; kinds other
 * than 0 and 2 also take the node's edge in the first edge's direction.
 */
class LayoutEdge {
    private final byte kind;
    private final LayoutItem node;
    private final Edge edge;
    private final Edge otherEdge;

    LayoutEdge(byte kind, LayoutItem node, Edge edge, Edge otherEdge) {
        this.kind = kind;
        this.node = node;
        this.edge = edge;
        this.otherEdge = otherEdge;
    }

    byte getKind() {
        return kind;
    }

    LayoutItem getNode() {
        return node;
    }

    Edge getEdge() {
        return edge;
    }

    Edge getOtherEdge() {
        return otherEdge;
    }
}
