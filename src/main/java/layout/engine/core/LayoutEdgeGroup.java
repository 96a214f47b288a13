package layout.engine.core;

import java.util.List;
import java.util.Map;

/**
 * A partial route: a step (none at the root) from its parent to a node over an edge, heading to
 * an endpoint. Cost terms keep their per-route data in the open fields.
 */
class LayoutEdgeGroup {
    LayoutEdgeGroup anchor;
    Map edgesByNode;
    List edgeList;

    private final LayoutEdgeGroup parent;
    private final LayoutEdge layoutEdge;
    private final LayoutItem node;
    private final Edge edge;
    private final LayoutItem endpoint;
    private final boolean locked;

    LayoutEdgeGroup(LayoutEdgeGroup parent, LayoutEdge layoutEdge, LayoutItem node, Edge edge,
            LayoutItem endpoint, boolean locked) {
        this.parent = parent;
        this.layoutEdge = layoutEdge;
        this.node = node;
        this.edge = edge;
        this.endpoint = endpoint;
        this.locked = locked;
    }

    LayoutEdgeGroup getParent() {
        return parent;
    }

    LayoutEdge getLayoutEdge() {
        return layoutEdge;
    }

    LayoutItem getNode() {
        return node;
    }

    Edge getEdge() {
        return edge;
    }

    LayoutItem getEndpoint() {
        return endpoint;
    }

    boolean isLocked() {
        return locked;
    }
}
