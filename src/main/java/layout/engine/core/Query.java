package layout.engine.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Entries recorded for (node, choice, edge, direction) keys.
 */
class Query {
    private final Map<Object, List<Object>> entries = new HashMap<>();
    private final List<Object> forward = new ArrayList<>();
    private final List<Object> backward = new ArrayList<>();

    Object key(LayoutItem node, LayoutItem choice, Edge edge, boolean forward) {
        return Arrays.asList(node, choice, edge, forward);
    }

    /** Records the entry under a key made by {@link #key}. */
    void add(Object key, Object entry) {
        entries.computeIfAbsent(key, k -> new ArrayList<>()).add(entry);
        (Boolean.TRUE.equals(((List) key).get(3)) ? forward : backward).add(entry);
    }

    List lookup(Object key) {
        return entries.getOrDefault(key, Collections.emptyList());
    }

    /** All entries of the direction. */
    List entries(boolean forward) {
        return forward ? this.forward : backward;
    }
}
