/*
 * Holds two cost weights, set once at construction; nothing is checked, so negative or NaN weights
 * pass through unchanged.
 */
package layout.engine.core;

/**
 * The weights of the cost terms.
 */
class Costs {
    private final double edgeDistancePenalty;
    private final double labelCrossingCost;

    Costs(double edgeDistancePenalty, double labelCrossingCost) {
        this.edgeDistancePenalty = edgeDistancePenalty;
        this.labelCrossingCost = labelCrossingCost;
    }

    double getEdgeDistancePenalty() {
        return edgeDistancePenalty;
    }

    double getLabelCrossingCost() {
        return labelCrossingCost;
    }
}
