package layout.engine.core;

import app.util.Cursor;

import java.util.ArrayList;

/**
 * One run of the engine: its metrics, the key of its query and its buckets.
 */
class Context {
    private final Metrics metrics;
    private final Object queryKey;
    private final Buckets buckets = new Buckets();

    Context(Metrics metrics, Object queryKey) {
        this.metrics = metrics;
        this.queryKey = queryKey;
    }

    Metrics getMetrics() {
        return metrics;
    }

    Object getQueryKey() {
        return queryKey;
    }

    Buckets getBuckets() {
        return buckets;
    }

    /** Walks the items that have a bucket. */
    Cursor getCursor() {
        return new Cursor(new ArrayList(buckets.byItem.keySet()));
    }
}
