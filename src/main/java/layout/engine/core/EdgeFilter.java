package layout.engine.core;

import java.util.List;

/**
 * Tells which candidate edges keep the minimum distance to the edges near them.
 */
class EdgeFilter {
    private final double minDistance;

    EdgeFilter(double minDistance) {
        this.minDistance = minDistance;
    }

    /** With no edges nearby, a candidate is compatible unless blocked (null blocks none). */
    boolean[] matchFree(Edge[] candidates, boolean[] blocked) {
        boolean[] result = new boolean[candidates.length];
        for (int i = 0; i < candidates.length; i++) {
            result[i] = blocked == null || !blocked[i];
        }
        return result;
    }

    /** A candidate is compatible when no edge of nearest lies closer than the minimum distance. */
    boolean[] matchNearest(Edge[] candidates, List nearest) {
        boolean[] result = new boolean[candidates.length];
        for (int i = 0; i < candidates.length; i++) {
            result[i] = true;
            for (Object o : nearest) {
                if (Math.abs(((Edge) o).position - candidates[i].position) < minDistance) {
                    result[i] = false;
                }
            }
        }
        return result;
    }
}
