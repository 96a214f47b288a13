package layout.engine.core;

/**
 * A candidate edge at a node: where it leaves the node, how long it is and its direction.
 */
class Edge {
    final double position;
    private final double length;
    private final boolean outgoing;

    Edge(double position, double length, boolean outgoing) {
        this.position = position;
        this.length = length;
        this.outgoing = outgoing;
    }

    double getLength() {
        return length;
    }

    boolean isOutgoing() {
        return outgoing;
    }
}
