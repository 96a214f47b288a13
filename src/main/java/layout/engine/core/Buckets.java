package layout.engine.core;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The buckets of a run by item, in the order they were made.
 */
class Buckets {
    final Map<Object, Bucket> byItem = new LinkedHashMap<>();

    /** The item's bucket, or null. */
    Bucket getBucket(Object item) {
        return byItem.get(item);
    }
}
