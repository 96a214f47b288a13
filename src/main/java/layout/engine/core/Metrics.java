package layout.engine.core;

/**
 * The cost weights and distances of a run.
 */
class Metrics {
    private final Costs costs;
    private final double minDistance;

    Metrics(Costs costs, double minDistance) {
        this.costs = costs;
        this.minDistance = minDistance;
    }

    Costs getCosts() {
        return costs;
    }

    double getMinDistance() {
        return minDistance;
    }
}
