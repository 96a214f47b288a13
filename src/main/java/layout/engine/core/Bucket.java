package layout.engine.core;

import java.util.ArrayList;

/**
 * The route groups that reached one item.
 */
class Bucket {
    private final ArrayList groups = new ArrayList();

    ArrayList getGroups() {
        return groups;
    }
}
