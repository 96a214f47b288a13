package layout.engine.core;

import java.util.HashMap;
import java.util.Map;

/**
 * What the engine shares with its cost terms: the options and the queries by key.
 */
class LayoutContext {
    private final Options options;
    private final Map<Object, Query> queries = new HashMap<>();

    LayoutContext(Options options) {
        this.options = options;
    }

    Options getOptions() {
        return options;
    }

    /** The query under the key, made on first request. */
    Query getQuery(Object key) {
        return queries.computeIfAbsent(key, k -> new Query());
    }
}
