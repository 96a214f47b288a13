package layout.engine.core;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class LabelCrossingPenaltyTest {
    private double[] costs(double weight) {
        LabelCrossingPenalty p = new LabelCrossingPenalty();
        p.onInit(new Context(new Metrics(new Costs(0, weight), 0), "q"));
        LayoutItem choice = new LayoutItem(new EdgeFilter(0), null, null);
        choice.setProperty(LabelKey.LABEL_CROSSINGS, List.of(1.0, 2.5));
        double[] forward = { 1, 1 };
        p.computeCosts(null, choice, new Edge[2], new LayoutEdge[2], forward, new double[2]);
        return forward;
    }

    @Test
    void chargesWeightedCrossingsToEveryCandidate() {
        assertArrayEquals(new double[] { 7, 7 }, costs(2));
        assertArrayEquals(new double[] { 1, 1 }, costs(0));
    }
}
