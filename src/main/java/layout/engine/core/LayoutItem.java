package layout.engine.core;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * A node of the routing search with its edge filter, its edges by kind and its properties.
 */
class LayoutItem {
    private final EdgeFilter filter;
    private final Map<EdgeKind, Edge> edges = new EnumMap<>(EdgeKind.class);
    private final Map<Object, Object> properties = new HashMap<>();

    LayoutItem(EdgeFilter filter, Edge incoming, Edge outgoing) {
        this.filter = filter;
        edges.put(EdgeKind.INCOMING, incoming);
        edges.put(EdgeKind.OUTGOING, outgoing);
    }

    EdgeFilter getEdgeFilter() {
        return filter;
    }

    Edge getEdge(EdgeKind kind) {
        return edges.get(kind);
    }

    Object getProperty(Object key) {
        return properties.get(key);
    }

    void setProperty(Object key, Object value) {
        properties.put(key, value);
    }
}
