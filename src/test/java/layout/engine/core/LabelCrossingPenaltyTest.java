/*
 * Checks that the label crossing penalty, run after a flat term through RouteEngine, adds the
 * choice's weighted crossing values to every candidate.
 */
package layout.engine.core;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class LabelCrossingPenaltyTest {
    /** Runs after a term that charges 1 to every candidate. */
    private double[] costs(double weight) {
        LayoutAdapter flat = new LayoutAdapter() {
            protected double computeCost(LayoutEdgeGroup current, LayoutItem choice, Edge target,
                    LayoutEdge edge, double limit) {
                return 1;
            }
        };
        LayoutItem choice = new LayoutItem(new EdgeFilter(0), null, null);
        // These crossings sum to 3.5, so with weight 2 they add 7 to the flat term's 1.
        choice.setProperty(LabelKey.LABEL_CROSSINGS, List.of(1.0, 2.5));
        LayoutEdge step = new LayoutEdge((byte) 0, choice, null, null);
        RouteEngine engine = new RouteEngine(new LayoutContext(new Options(null)), flat,
                new LabelCrossingPenalty());
        // Only the first step's row is returned. Both candidates cost the same, so index 0 is
        // taken, and its unchanged 8 shows the group adds no edge cost.
        return engine.route(new Context(new Metrics(new Costs(0, weight), 0), "q"),
                new LayoutEdgeGroup(null, null, null, null, null, false), 0,
                new LayoutEdge[] { step, step })[0];
    }

    @Test
    void chargesWeightedCrossingsToEveryCandidate() {
        assertArrayEquals(new double[] { 8, 8 }, costs(2));
        // Weight 0 leaves only the flat term's 1.
        assertArrayEquals(new double[] { 1, 1 }, costs(0));
    }
}
